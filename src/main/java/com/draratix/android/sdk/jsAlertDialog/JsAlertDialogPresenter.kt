package com.draratix.android.sdk.jsAlertDialog

import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a JS alert dialog and runs the JS callback of the button that is clicked.
 */
internal interface JsAlertDialogPresenter {
    /**
     * Shows a dialog whose buttons are the [buttons]' texts, in order; each text is paired with
     * the JS callback that its click runs.
     */
    fun showJsAlertDialog(
        context: AppCompatActivity,
        title: String?,
        message: String,
        buttons: List<Pair<String, String>>
    )

    /**
     * A click dismisses the dialog. An empty callback runs no script.
     */
    fun onButtonClicked(name: String)

    /**
     * Both reach the AdDialogPresenter in show-then-dismiss order.
     */
    fun onDialogShown()

    fun onDialogDismissed()
}
