/*
 * Tests read the fields straight after call returns, so only a method that settles before
 * returning shows a result; one that settles later leaves settled false and value null. The checks
 * run inside resolve and reject, so the failure is thrown into whichever native method settles a
 * second time.
 */
package net.elralix.app;

import static org.junit.Assert.assertFalse;

import com.facebook.react.bridge.Promise;

import java.util.function.Consumer;

/** JS's side of one native call in the tests: keeps how it settled; settling twice fails. */
public class JsPromise implements Promise {
    public boolean settled;
    public Object value;
    public String code;
    public String message;

    /** Calls a native method as JS does, with a new promise, and gives that promise. */
    public static JsPromise call(Consumer<JsPromise> method) {
        JsPromise promise = new JsPromise();
        method.accept(promise);
        return promise;
    }

    @Override
    public void resolve(Object value) {
        assertFalse("settled twice", settled);
        settled = true;
        this.value = value;
    }

    @Override
    public void reject(String code, String message) {
        assertFalse("settled twice", settled);
        settled = true;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // A non-null code marks a rejection.
        return code == null ? "resolve(" + value + ")" : "reject(" + code + ", " + message + ")";
    }
}
