package com.draratix.android.sdk.assert_

import android.os.Looper

/**
 * Verifies the thread that a call runs on.
 */
internal class ThreadAssert {
    /**
     * Throws IllegalStateException on any thread but the main looper's.
     */
    fun runningOnMainThread() {
        check(Looper.getMainLooper().isCurrentThread) { "Not running on the main thread" }
    }
}
