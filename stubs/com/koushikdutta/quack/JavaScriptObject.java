/*
 * Stand-in for Quack's JS object (see QuackContext): a Java object set on it is callable from JS.
 */
package com.koushikdutta.quack;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public final class JavaScriptObject {
    private final QuackContext quackContext;
    private final Scriptable object;

    JavaScriptObject(QuackContext quackContext, Scriptable object) {
        this.quackContext = quackContext;
        this.object = object;
    }

    public void set(Object key, Object value) {
        quackContext.enter();
        try {
            ScriptableObject.putProperty(object, key.toString(), Context.javaToJS(value, object));
        } finally {
            Context.exit();
        }
    }
}
