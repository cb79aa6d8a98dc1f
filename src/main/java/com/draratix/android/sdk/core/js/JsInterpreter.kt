package com.draratix.android.sdk.core.js

import com.draratix.android.sdk.analytics.AnalyticsTracker
import com.draratix.android.sdk.utility.DraraTixLog
import com.koushikdutta.quack.QuackContext

internal class JsInterpreter : JsEngine {

    /**
     * Null when the native context cannot be created. Every method then does nothing, evaluations
     * return null and loadSharedScript returns false.
     */
    private val quackContext: QuackContext? = try {
        QuackContext.create()
    } catch (e: Error) {
        DraraTixLog.e("Error creating context: $e")
        null
    }

    private val listeners = ArrayList<JsErrorListener>()

    fun onAnalyticsEvent(tracker: AnalyticsTracker) {
    }

    /**
     * Returns true only if the script evaluated without throwing. On failure every error listener
     * gets the message.
     */
    override fun loadSharedScript(script: String): Boolean {
        var isScriptLoaded = false

        if (quackContext == null) {
            DraraTixLog.e("There was an error creating the JS Interpreter")
            return isScriptLoaded
        }

        try {
            quackContext.evaluate(script)
            isScriptLoaded = true
        } catch (e: Exception) {
            DraraTixLog.e("Error loading shared code", e)
            listeners.forEach { it.onError(e.localizedMessage ?: e.stackTrace.toString()) }
        }

        return isScriptLoaded
    }

    /**
     * JS errors are caught inside the script and returned as a string starting with
     * "HyprEvalError". Any result containing that marker is rethrown here and sent to the
     * listeners. A normal result that happens to contain the marker is treated the same way.
     */
    override fun runScript(script: String) {
        try {
            // wrap in try catch so the exception is thrown in Kotlin land
            val evalResponse = quackContext?.evaluate("""
          var response = undefined;
          try {
            $script
          } catch (error) {
            response = "HyprEvalError " + error;
          }
          response;
    """.trimIndent())

            evalResponse?.let {
                if (evalResponse.toString().contains("HyprEvalError")) {
                    // Child try catch threw, forward error
                    throw Exception(evalResponse.toString())
                }
            }

        } catch (e: Exception) {
            DraraTixLog.e("Evaluate $script failed with exception $e", e)
            listeners.forEach { it.onError(e.localizedMessage ?: e.stackTrace.toString()) }
        }
    }

    /**
     * The script is assigned to a variable, so it must be a single expression. On a JS error the
     * listeners are notified and the "HyprEvalError" string is still returned, because it was
     * assigned before the rethrow.
     */
    override fun evaluateForResponse(script: String): Any? {
        var evalResponse: Any? = null

        try {
            // wrap in try catch so the exception is thrown in Kotlin land
            evalResponse = quackContext?.evaluate("""
          var response = undefined;
          try {
            response = $script
          } catch (error) {
            response = "HyprEvalError " + error;
          }
          response;
    """.trimIndent())

            evalResponse?.let {
                if (evalResponse.toString().contains("HyprEvalError")) {
                    // Child try catch threw, forward error
                    throw Exception(evalResponse.toString())
                }
            }

        } catch (e: Exception) {
            DraraTixLog.e("evaluateScriptForResponse $script failed with exception $e", e)
            listeners.forEach { it.onError(e.localizedMessage ?: e.stackTrace.toString()) }
        }

        return evalResponse
    }

    /**
     * The const is declared even when the constructor throws, and it is then undefined. Because it
     * is a const, defining the same name twice in one context fails. Only the error string is the
     * evaluated value, so success yields no value.
     */
    override fun defineGlobal(constant: String, constructor: String) {
        try {
            // wrap in try catch so the exception is thrown in Kotlin land
            val evalResponse = quackContext?.evaluate("""
          var constructorResponse = undefined;
          var errorResponse = undefined;
          try {
            constructorResponse = $constructor;
          } catch (error) {
            errorResponse = "HyprEvalError " + error;
          }
          const $constant = constructorResponse;
          errorResponse;
    """.trimIndent())

            evalResponse?.let {
                if (evalResponse.toString().contains("HyprEvalError")) {
                    // Child try catch threw, forward error
                    throw Exception(evalResponse.toString())
                }
            }

        } catch (e: Exception) {
            DraraTixLog.e("insertGlobal $constant failed with exception $e", e)
            listeners.forEach { it.onError(e.localizedMessage ?: e.stackTrace.toString()) }
        }
    }

    override fun addErrorListener(listener: JsErrorListener) {
        listeners.add(listener)
    }

    override fun removeErrorListener(listener: JsErrorListener) {
        listeners.remove(listener)
    }

    /**
     * Closes that JS engine.
     */
    override fun close() {
        quackContext?.close()
    }

    /**
     * Sets a global variable in the JS engine.
     * @param name The name of the variable.
     * @param obj The value of the variable. This value should be one that QuackJS supports. This usually involves a manual
     * conversion of the data before passing it in.
     */
    override fun setGlobal(name: String, obj: Any) {
        quackContext?.globalObject?.set(name, obj)
    }

    /**
     * Removes a global variable from global scope.
     */
    override fun removeGlobal(name: String) {
        // Sets the name to null rather than deleting it, so the global stays defined.
        quackContext?.globalObject?.set(name, null)
    }

    override fun reset() {
    }
}
