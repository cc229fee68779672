// Stand-in for React Native's ReactContextBaseJavaModule (host framework): a native module that keeps its context.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactApplicationContext = reactContext;
    }

    public final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    /** The host calls this when the bridge is torn down. */
    public void onCatalystInstanceDestroy() {
    }
}
