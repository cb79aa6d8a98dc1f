package com.draratix.android.sdk.jsAlertDialog

/**
 * The ad's web view, which runs the dialog's JS callbacks. Handed in by the presenter's caller.
 */
interface WebViewPresenter {
    /**
     * Gets the non-empty callback of each clicked button as the script.
     */
    fun evaluateScript(script: String)
}
