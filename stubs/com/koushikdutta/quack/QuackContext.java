/*
 * Stand-in for the Quack JS context, which no registry serves: only the members that this project
 * calls. The scripts really run, on Mozilla Rhino.
 */
package com.koushikdutta.quack;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * Runs scripts on Rhino, unlike Quack, which embeds a native engine.
 */
public final class QuackContext {
    private final Scriptable scope;
    private final JavaScriptObject globalObject;
    private boolean closed;

    private QuackContext() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
        globalObject = new JavaScriptObject(this, scope);
    }

    public static QuackContext create() {
        return new QuackContext();
    }

    /**
     * Runs the script and returns its last value: null for undefined, a String for a JS string,
     * the Java object itself for one that was set as a global. A JS error is thrown.
     */
    public Object evaluate(String script) {
        Context cx = enter();
        try {
            Object result = cx.evaluateString(scope, script, "script", 1, null);
            if (result == Undefined.instance) {
                return null;
            }
            if (result instanceof Wrapper) {
                return ((Wrapper) result).unwrap();
            }
            return result instanceof CharSequence ? result.toString() : result;
        } finally {
            Context.exit();
        }
    }

    public JavaScriptObject getGlobalObject() {
        return globalObject;
    }

    /**
     * Only blocks later calls, unlike Quack, which also frees the engine.
     */
    public void close() {
        closed = true;
    }

    Context enter() {
        if (closed) {
            throw new IllegalStateException("QuackContext is closed");
        }
        Context cx = Context.enter();
        cx.setLanguageVersion(Context.VERSION_ES6);
        // Java strings, numbers and booleans reach JS as JS values, not as wrapped Java objects.
        cx.getWrapFactory().setJavaPrimitiveWrap(false);
        return cx;
    }
}
