// Stand-in for React Native's WritableMap (host framework): a map that native code sends to JS.
package com.facebook.react.bridge;

public interface WritableMap {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putBoolean(String key, boolean value);
}
