/*
 * The view half of a JS alert: it gets only the button texts, while the presenter keeps each
 * callback.
 */
package com.draratix.android.sdk.jsAlertDialog

import androidx.appcompat.app.AppCompatActivity

/**
 * The dialog of a JS alert.
 */
internal interface JsAlertDialogView {
    fun showDialog(context: AppCompatActivity, title: String?, message: String, buttonTexts: List<String>)

    fun dismissDialog()

    fun setPresenter(presenter: JsAlertDialogPresenter)
}
