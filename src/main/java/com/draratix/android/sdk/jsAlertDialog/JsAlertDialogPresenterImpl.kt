/*
 * Presents a JavaScript alert as a native dialog, keeps each button's script callback, runs the
 * pressed button's callback through the web view presenter and passes shown and dismissed events
 * to the ad dialog presenter.
 */
package com.draratix.android.sdk.jsAlertDialog

import androidx.appcompat.app.AppCompatActivity

internal class JsAlertDialogPresenterImpl(
    jsAlertDialogView: JsAlertDialogViewImpl,
    private val webViewPresenter: WebViewPresenter,
    private val adDialogPresenter: AdDialogPresenter,
) : JsAlertDialogPresenter {

    private val view: JsAlertDialogView = jsAlertDialogView

    /**
     * Keeps insertion order, so the buttons on screen follow the order of the given list.
     */
    private val messages = linkedMapOf<String, String>()

    init {
        jsAlertDialogView.setPresenter(this)
    }

    override fun showJsAlertDialog(
        context: AppCompatActivity,
        title: String?,
        message: String,
        buttons: List<Pair<String, String>>
    ) {
        // Cleared first so buttons from an earlier alert cannot fire; a repeated name keeps its
        // first position but takes the later callback.
        messages.clear()
        messages.putAll(buttons)
        view.showDialog(context, title, message, messages.keys.toList())
    }

    /**
     * Called when a js alert dialog button is clicked
     */
    override fun onButtonClicked(name: String) {
        val jsCallback = messages[name]
        if (!jsCallback.isNullOrEmpty()) {
            webViewPresenter.evaluateScript(jsCallback)
        }
    }

    /**
     * Called javascript alert dialog is shown
     */
    override fun onDialogShown() {
        adDialogPresenter.onDialogShown()
    }

    /**
     * Called javascript alert dialog is dismissed
     */
    override fun onDialogDismissed() {
        adDialogPresenter.onDialogDismissed()
    }
}
