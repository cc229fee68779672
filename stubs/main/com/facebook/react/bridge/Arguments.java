// Stand-in for React Native's Arguments (host framework): makes the maps and arrays that cross to
// and from JS, here backed by plain Java collections.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.List;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    /** An array as JS hands it in, over the given values (strings and numbers). */
    public static ReadableArray fromList(List<?> values) {
        // Reads through to the given list, so later changes to that list show here; React Native
        // copies the values into a new native array.
        return new ReadableArray() {
            @Override
            public int size() {
                return values.size();
            }

            @Override
            public String getString(int index) {
                return (String) values.get(index);
            }

            @Override
            public double getDouble(int index) {
                return ((Number) values.get(index)).doubleValue();
            }
        };
    }

    /** A map-backed WritableMap; read it as a Map. */
    public static final class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {
        @Override
        public void putString(String key, String value) {
            put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            put(key, value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            put(key, value);
        }
    }
}
