/*
 * Checks the JsInterpreter's contract. Scripts share one global scope, and values come back as
 * Kotlin types. Kotlin objects set as globals can be called from JS. JS errors reach the
 * registered listeners until a listener is removed, and also after close.
 */
package com.draratix.android.sdk.core.js

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsInterpreterTest {
    class Greeter {
        fun greet(name: String) = "hello $name"
    }

    private val engine = JsInterpreter()
    private val errors = mutableListOf<String>()
    /**
     * Held in a field so the same instance can be passed to removeErrorListener later.
     */
    private val listener = JsErrorListener { errors.add(it) }

    @Before
    fun listen() {
        engine.addErrorListener(listener)
    }

    @Test
    fun runsScriptsAndEvaluatesExpressions() {
        assertTrue(engine.loadSharedScript("var counter = 1; function add(a, b) { return a + b; }"))
        engine.runScript("counter = add(counter, 2);")
        assertEquals(3.0, (engine.evaluateForResponse("counter") as Number).toDouble(), 0.0)
        assertEquals(true, engine.evaluateForResponse("counter > 2"))
        assertEquals("ab", engine.evaluateForResponse("'a' + 'b'"))
        // The constructor text is evaluated as an expression and may call functions loaded
        // earlier, so Point.x is 2.
        engine.defineGlobal("Point", "{ x: add(1, 1) }")
        assertEquals(2.0, (engine.evaluateForResponse("Point.x") as Number).toDouble(), 0.0)
        assertEquals(emptyList<String>(), errors)
    }

    @Test
    fun setGlobalMakesAKotlinObjectCallableUntilRemoved() {
        engine.setGlobal("greeter", Greeter())
        assertEquals("hello js", engine.evaluateForResponse("greeter.greet('js')"))
        engine.removeGlobal("greeter")
        assertNull(engine.evaluateForResponse("greeter"))
    }

    @Test
    fun jsErrorsReachTheListenersUntilRemoved() {
        assertFalse(engine.loadSharedScript("function ("))
        engine.runScript("missing();")
        // A syntax error makes loadSharedScript return false and counts as the first error; the
        // failed call is the second, and its text names HyprEvalError and the missing function.
        assertEquals(2, errors.size)
        assertTrue(errors[1], errors[1].contains("HyprEvalError") && errors[1].contains("missing"))
        engine.removeErrorListener(listener)
        engine.runScript("missing();")
        assertEquals(2, errors.size)
    }

    @Test
    fun closeClosesTheContext() {
        engine.close()
        // Evaluating after close returns null and reports exactly one error.
        assertNull(engine.evaluateForResponse("1"))
        assertEquals(1, errors.size)
    }
}
