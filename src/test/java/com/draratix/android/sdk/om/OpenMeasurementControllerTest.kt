/*
 * Exercises DefaultOpenMeasurementController against a local HTTP server that serves the
 * measurement JS. It covers fetching and caching that script, one web session at a time, friendly
 * obstructions, the custom data length limit and the main-thread check. It also covers native
 * sessions built from a VastAd and the media events that playback sends through a tracking
 * adapter.
 */
package com.draratix.android.sdk.om

import android.view.View
import android.webkit.WebView
import android.widget.VideoView
import com.draratix.android.sdk.assert_.ThreadAssert
import com.draratix.android.sdk.model.vast.AdVerification
import com.draratix.android.sdk.model.vast.JavaScriptResource
import com.draratix.android.sdk.model.vast.VastAd
import com.draratix.android.sdk.model.vast.VideoTiming
import com.draratix.android.sdk.network.NetworkController
import com.draratix.android.sdk.tracking.VideoTrackingDelegate
import com.iab.omid.library.jungroup.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.jungroup.adsession.Owner
import com.iab.omid.library.jungroup.adsession.Partner
import com.iab.omid.library.jungroup.adsession.l
import com.iab.omid.library.jungroup.adsession.media.VastProperties
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OpenMeasurementControllerTest {
    private val context = RuntimeEnvironment.getApplication()
    private var requests = 0
    /**
     * Port 0 lets the system pick a free port; the only context serves a one-line script and
     * counts requests, and other paths get the server's 404.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/omsdk-v1.js") { exchange ->
            requests++
            val body = "var omid = {};".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun controller(file: String = "omsdk-v1.js"): DefaultOpenMeasurementController {
        val job = SupervisorJob()
        // Unconfined starts the controller's launched work inline; joining the job's children then
        // waits for any part of it that moved to the IO dispatcher, so the script fetch is done
        // before the controller is used.
        val controller = DefaultOpenMeasurementController(
            Partner("draratix", "1.0"), NetworkController(), ThreadAssert(),
            "http://127.0.0.1:${server.address.port}/$file", context,
            CoroutineScope(job + Dispatchers.Unconfined), Dispatchers.IO
        )
        runBlocking { job.children.toList().joinAll() }
        return controller
    }

    /**
     * Reads the private adSession field by reflection and unwraps its inner session; the result is
     * null when no session is running.
     */
    private fun DefaultOpenMeasurementController.session(): l? =
        javaClass.getDeclaredField("adSession").apply { isAccessible = true }
            .let { (it.get(this) as OmAdSession?)?.getAdSession() as l? }

    private fun vastAd(skipOffset: Long) = VastAd(
        arrayListOf(
            AdVerification("vendor", "params", listOf(JavaScriptResource("https://v.example/a.js"), JavaScriptResource("not a url"))),
            AdVerification(null, null, listOf(JavaScriptResource("https://v.example/b.js")))
        ),
        VideoTiming(skipOffset, 30_000)
    )

    @Test
    fun theJsLibraryIsFetchedOnceThenReadFromTheCache() {
        assertEquals("var omid = {};", controller().omSdkJs)
        assertEquals("var omid = {};", controller().omSdkJs)
        // The second controller took the script from the cache, so the server saw one request; a
        // missing file leaves omSdkJs null.
        assertEquals(1, requests)
        assertNull(controller("missing.js").omSdkJs)
    }

    @Test
    fun aWebSessionRegistersItsViewAndObstructionsUntilItEnds() {
        val controller = controller()
        val webView = WebView(context)
        val obstruction = View(context)
        controller.startSession(webView, """{"forVideo": true, "customData": "data"}""")
        val session = controller.session()!!
        // A second start while a session runs is ignored, so the first session stays.
        controller.startSession(WebView(context), """{"forVideo": false}""")

        assertSame(session, controller.session())
        assertTrue(session.isStarted)
        assertSame(webView, session.adView)
        // forVideo true makes JavaScript the owner of media events, and customData reaches the
        // session context.
        assertEquals(Owner.JAVASCRIPT, session.configuration.mediaEventsOwner)
        assertEquals("data", session.context.customReferenceData)
        controller.addFriendlyObstructionWithPurpose(obstruction, FriendlyObstructionPurpose.OTHER, null)
        controller.addFriendlyObstructionWithPurpose(View(context), FriendlyObstructionPurpose.OTHER, "close")
        controller.removeFriendlyObstruction(obstruction)
        // Two were added and one was removed by its view.
        assertEquals(1, session.friendlyObstructions.size)
        controller.removeAllFriendlyObstructions()
        assertEquals(0, session.friendlyObstructions.size)

        controller.endSession()
        assertTrue(session.isFinished)
        // customData of 257 characters starts no session while 256 does; endSession with no
        // session in between does not throw.
        controller.startSession(webView, """{"forVideo": false, "customData": "${"x".repeat(257)}"}""")
        assertNull(controller.session())
        controller.endSession()
        controller.startSession(webView, """{"forVideo": false, "customData": "${"x".repeat(256)}"}""")
        assertNotSame(session, controller.session())
        var offMainThread: Throwable? = null
        // Ending off the main thread fails ThreadAssert's check with IllegalStateException.
        thread { offMainThread = runCatching { controller.endSession() }.exceptionOrNull() }.join()
        assertTrue(offMainThread is IllegalStateException)
    }

    @Test
    fun aNativeSessionCarriesTheVerificationsAndReportsLoadAndImpression() {
        // Without the JS library a native session cannot start.
        assertFalse(controller("missing.js").startNativeSession(VideoView(context), vastAd(5_500), "data"))
        val controller = controller()

        assertTrue(controller.startNativeSession(VideoView(context), vastAd(5_500), "data"))
        val session = controller.session()!!
        // Only real URLs are kept: "not a url" is dropped, while the script of the verification
        // with no vendor remains.
        assertEquals(
            listOf("https://v.example/a.js", "https://v.example/b.js"),
            session.context.verificationScriptResources.map { it.resourceUrl.toString() }
        )
        assertEquals("var omid = {};", session.context.omidJsScriptContent)
        // Starting a native session reports loaded, then impression.
        assertEquals(listOf("loaded", "impression"), session.e_3.events)
        val loaded = session.e_3.getEventData("loaded") as VastProperties
        assertTrue(loaded.isSkippable)
        // 5500 ms becomes a skip offset of 5.5 seconds, and the ad is skippable.
        assertEquals(5.5f, loaded.skipOffset)

        controller.endSession()
        assertTrue(controller.startNativeSession(VideoView(context), vastAd(30_000), "data"))
        // A skip offset as long as the 30000 ms duration makes the ad not skippable.
        assertFalse((controller.session()!!.e_3.getEventData("loaded") as VastProperties).isSkippable)
    }

    @Test
    fun playbackReachesTheMediaEventsOnceEach() = runBlocking {
        val controller = controller()
        // Events sent before any session exists must do nothing and must not throw.
        VideoTrackingDelegate().apply { addTracker(controller.createTrackingAdapter(1f)) }.onProgress(30_000, 1_000)
        controller.startNativeSession(VideoView(context), vastAd(0), "data")
        val delegate = VideoTrackingDelegate()
        delegate.addTracker(controller.createTrackingAdapter(1f))

        // A duration of 0 records nothing.
        delegate.onProgress(0, 1_000)
        // For a 30000 ms ad, position 0 gives start, and crossing 7500, 15000 and 22500 gives each
        // quartile once; positions in between add nothing.
        for (position in listOf(0L, 7_000, 8_000, 15_000, 16_000, 23_000, 29_000)) {
            delegate.onProgress(30_000, position)
        }
        delegate.onPause()
        delegate.onResume()
        delegate.onSkip()
        delegate.onComplete()
        // The repeated complete is recorded only once, and a click becomes adUserInteraction.
        delegate.onComplete()
        delegate.onClick()

        assertEquals(
            listOf("loaded", "impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "pause", "resume", "skipped", "complete", "adUserInteraction"),
            controller.session()!!.e_3.events
        )
    }
}
