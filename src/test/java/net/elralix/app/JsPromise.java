package net.elralix.app;

import static org.junit.Assert.assertFalse;

import com.facebook.react.bridge.Promise;

/** JS's side of one native call in the tests: keeps how it settled; settling twice fails. */
public class JsPromise implements Promise {
    public boolean settled;
    public Object value;
    public String code;
    public String message;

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
        return code == null ? "resolve(" + value + ")" : "reject(" + code + ", " + message + ")";
    }
}
