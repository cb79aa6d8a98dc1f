package com.draratix.android.sdk.utility

import android.app.Dialog
import android.content.DialogInterface
import android.view.ViewTreeObserver

/**
 * Forwards a dialog button's click to [onClick]. Once the dialog's window is detached the lambda
 * is dropped, so a closed dialog keeps nothing alive through it.
 */
internal class DialogButtonWrapper(
    private var onClick: ((DialogInterface, Int) -> Unit)?
) : DialogInterface.OnClickListener {

    /**
     * After the window detaches onClick is null, so a late click does nothing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        onClick?.invoke(dialog, which)
    }

    /**
     * A null dialog registers nothing, and the lambda is then kept for the wrapper's life.
     */
    fun setDialog(dialog: Dialog?) {
        dialog?.window?.decorView?.viewTreeObserver?.addOnWindowAttachListener(
            object : ViewTreeObserver.OnWindowAttachListener {
                override fun onWindowAttached() = Unit

                override fun onWindowDetached() {
                    onClick = null
                }
            }
        )
    }
}
