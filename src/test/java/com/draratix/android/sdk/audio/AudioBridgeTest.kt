/*
 * Checks the audio bridge end to end through a real JsInterpreter. JS reads volume, category and
 * mute state from HYPRNativeAudioListener. Volume changes reach HYPRAudioStatusManager only while
 * the bridge is active. Audio events raised from JS reach the SdkState listener once one is set.
 * Each test also expects no JS error.
 */
package com.draratix.android.sdk.audio

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.provider.Settings
import com.draratix.android.sdk.core.AudioAdListener
import com.draratix.android.sdk.core.SdkState
import com.draratix.android.sdk.core.js.JsInterpreter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioBridgeTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val engine = JsInterpreter()
    private val errors = mutableListOf<String>().also { errors -> engine.addErrorListener { errors.add(it) } }

    @After
    fun clearListener() {
        // SdkState is a global object, so the listener is cleared after each test to keep it from
        // leaking into the next one.
        SdkState.audioAdListener = null
    }

    private fun settingsChange() {
        // Notifies observers of the music volume setting, then idles the main looper so their
        // callbacks run before the test goes on.
        context.contentResolver.notifyChange(Settings.System.getUriFor("volume_music"), null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun jsReadsTheVolumeAndHearsOfItsChangesWhileObserving() {
        val audioManager = context.getSystemService(AudioManager::class.java)!!
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        engine.loadSharedScript("var levels = []; var HYPRAudioStatusManager = { onVolumeChange: function (l) { levels.push(l); } };")
        val wrapper = AudioManagerWrapper(context, VolumeChangeNotifier(engine), engine)

        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // The bridge reports volume as a fraction, here 7 over the stream's maximum.
        assertEquals(7.0 / max, engine.evaluateForResponse("HYPRNativeAudioListener.getVolume()") as Double, 1e-6)
        assertEquals("STREAM_MUSIC", engine.evaluateForResponse("HYPRNativeAudioListener.getAudioCategory()"))
        assertEquals(false, engine.evaluateForResponse("HYPRNativeAudioListener.getIsMuted()"))
        assertNull(engine.evaluateForResponse("HYPRNativeAudioListener.startAudioSession()"))

        // Only the change made while active reaches JS: the level pushed is 5 over max, and the
        // notification after setActive(false) adds nothing.
        engine.runScript("HYPRNativeAudioListener.setActive(true, 0);")
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        settingsChange()
        engine.runScript("HYPRNativeAudioListener.setActive(false, 0);")
        settingsChange()

        assertEquals(1, (engine.evaluateForResponse("levels.length") as Number).toInt())
        assertEquals(5.0 / max, (engine.evaluateForResponse("levels[0]") as Number).toDouble(), 1e-6)
        assertEquals(emptyList<String>(), errors)
        assertEquals(5.0 / max, wrapper.getVolume(), 1e-6)
    }

    @Test
    fun jsAudioEventsReachTheAudioAdListenerWhenOneIsSet() {
        val events = mutableListOf<String>()
        // Built only for what its construction does to the engine; Unconfined runs its coroutines
        // at once on the calling thread, so events land before the assertions.
        HyprAudioEventPublisher(engine, CoroutineScope(Dispatchers.Unconfined))
        val script = "HYPRAudioEventPublisherNative.onAudioStart(); HYPRAudioEventPublisherNative.onAudioEnd();"
        // This first run has no listener set; it must record nothing and raise no JS error.
        engine.runScript(script)
        SdkState.audioAdListener = object : AudioAdListener {
            override fun onAdAudioStart() { events.add("start") }

            override fun onAdAudioEnd() { events.add("end") }
        }
        engine.runScript(script)

        assertEquals(listOf("start", "end"), events)
        assertEquals(emptyList<String>(), errors)
    }
}
