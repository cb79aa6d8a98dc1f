/*
 * Builds and shows a non-cancelable alert dialog with up to three buttons and reports clicks,
 * showing and dismissal to the presenter, which must be set through setPresenter before showDialog
 * runs.
 */
package com.draratix.android.sdk.jsAlertDialog

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.draratix.android.sdk.utility.DialogButtonWrapper

/**
 * Shows an [android.app.AlertDialog] when a
 * javascript alert is called on the webview
 */
internal class JsAlertDialogViewImpl : JsAlertDialogView {

    private lateinit var presenter: JsAlertDialogPresenter

    private var dialog: AlertDialog? = null

    /**
     * Shows a dialog with given title, message and button texts
     */
    override fun showDialog(
        context: AppCompatActivity,
        title: String?,
        message: String,
        buttonTexts: List<String>
    ) {
        val dialogButtonWrappers = mutableListOf<DialogButtonWrapper>()
        val dialogBuilder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
        dialog = dialogBuilder
            .setCancelable(false)
            .create()
        for ((index, buttonText) in buttonTexts.withIndex()) {
            // Buttons after the third are dropped, since an alert dialog has only positive,
            // negative and neutral slots.
            if (index < 3) {
                val wrapper = DialogButtonWrapper { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                    presenter.onButtonClicked(buttonText)
                }
                dialogButtonWrappers.add(wrapper)
                // BUTTON1 is -1, so indexes 0, 1 and 2 map to -1, -2 and -3: the positive,
                // negative and neutral buttons.
                dialog!!.setButton(AlertDialog.BUTTON1 - index, buttonText, wrapper)
            }
        }
        dialog!!.setOnDismissListener {
            // Cleared so that dismissDialog does nothing once the dialog is gone.
            dialog = null
            presenter.onDialogDismissed()
        }
        dialog!!.show()
        dialogButtonWrappers.forEach { it.setDialog(dialog) }
        presenter.onDialogShown()
    }

    /**
     * Dismisses js alert dialog
     */
    override fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Sets the presenter for the view
     */
    override fun setPresenter(presenter: JsAlertDialogPresenter) {
        this.presenter = presenter
    }
}
