/*
 * Drives JsAlertDialogPresenterImpl with the real dialog view in a Robolectric activity. It
 * records the scripts sent to the web view and the shown and dismissed reports sent to the ad
 * screen. It checks button order and cancelability, what a click runs, and that
 * DialogButtonWrapper drops its lambda once the window detaches.
 */
package com.draratix.android.sdk.jsAlertDialog

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.draratix.android.sdk.utility.DialogButtonWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class JsAlertDialogTest {
    private val scripts = mutableListOf<String>()
    private val reports = mutableListOf<String>()
    private val presenter = JsAlertDialogPresenterImpl(
        JsAlertDialogViewImpl(),
        object : WebViewPresenter {
            override fun evaluateScript(script: String) { scripts.add(script) }
        },
        object : AdDialogPresenter {
            override fun onDialogShown() { reports.add("shown") }

            override fun onDialogDismissed() { reports.add("dismissed") }
        }
    )

    private fun show(vararg buttons: Pair<String, String>): AlertDialog {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup runs onCreate, so the activity and its dialog get an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        presenter.showJsAlertDialog(controller.setup().get(), "Title", "Message", buttons.toList())
        // Idling the main looper lets any posted work run, so the latest dialog is the one just
        // shown.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun click(dialog: AlertDialog, which: Int) {
        dialog.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aClickDismissesTheDialogAndRunsThatButtonsCallback() {
        val dialog = show("OK" to "ok();", "Cancel" to "cancel();")

        assertTrue(dialog.isShowing)
        assertEquals("Title", shadowOf(dialog).title)
        assertEquals("Message", shadowOf(dialog).message)
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        // The dialog is not cancelable, so only a button can close it.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(listOf("shown"), reports)

        // Negative is the second pair, so its callback "cancel();" is the only script sent, and
        // the dismissed report follows the shown one.
        click(dialog, AlertDialog.BUTTON_NEGATIVE)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("cancel();"), scripts)
        assertEquals(listOf("shown", "dismissed"), reports)
    }

    @Test
    fun atMostThreeButtonsAndAnEmptyCallbackRunsNothing() {
        // There are four pairs but three buttons: positive, negative and neutral take the first
        // three in order, and D is dropped. A's callback is empty, so clicking A closes the dialog
        // without sending any script.
        val dialog = show("A" to "", "B" to "b();", "C" to "c();", "D" to "d();")

        val texts = listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)
            .map { dialog.getButton(it).text.toString() }
        assertEquals(listOf("A", "B", "C"), texts)
        click(dialog, AlertDialog.BUTTON_POSITIVE)
        assertFalse(dialog.isShowing)
        assertEquals(emptyList<String>(), scripts)
    }

    @Test
    fun theButtonWrapperDropsItsLambdaOnceTheWindowIsDetached() {
        val dialog = show("OK" to "ok();")
        var clicks = 0
        val wrapper = DialogButtonWrapper { _: DialogInterface, _: Int -> clicks++ }
        wrapper.setDialog(dialog)

        wrapper.onClick(dialog, AlertDialog.BUTTON_POSITIVE)
        // The first click counts. Dismissing and idling detaches the window, which clears the
        // lambda, so the second click does nothing and clicks stays 1.
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        wrapper.onClick(dialog, AlertDialog.BUTTON_POSITIVE)
        assertEquals(1, clicks)
    }
}
