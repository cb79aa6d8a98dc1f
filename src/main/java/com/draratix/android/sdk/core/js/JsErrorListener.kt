package com.draratix.android.sdk.core.js

/**
 * Gets the message of each JS error of a [JsEngine].
 */
fun interface JsErrorListener {
    /**
     * Runtime errors carry "HyprEvalError" and the failing name in the message.
     */
    fun onError(error: String)
}
