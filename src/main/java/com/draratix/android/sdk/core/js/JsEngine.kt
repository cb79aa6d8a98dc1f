package com.draratix.android.sdk.core.js

/**
 * Runs the shared JS of the SDK and lets Kotlin objects be called from it.
 */
interface JsEngine {
    /**
     * Returns false when the script fails. The error also reaches the listeners.
     */
    fun loadSharedScript(script: String): Boolean

    fun runScript(script: String)

    /**
     * Gives null once closed, or for a removed global.
     */
    fun evaluateForResponse(script: String): Any?

    fun defineGlobal(constant: String, constructor: String)

    fun addErrorListener(listener: JsErrorListener)

    fun removeErrorListener(listener: JsErrorListener)

    fun close()

    fun setGlobal(name: String, obj: Any)

    fun removeGlobal(name: String)

    fun reset()
}
