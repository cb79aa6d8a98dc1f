package com.draratix.android.sdk.jsAlertDialog

/**
 * The ad's screen, told when a dialog is shown over it and dismissed. Handed in by the
 * presenter's caller.
 */
interface AdDialogPresenter {
    /**
     * Called once the dialog is up. A button click then leads to onDialogDismissed.
     */
    fun onDialogShown()

    fun onDialogDismissed()
}
