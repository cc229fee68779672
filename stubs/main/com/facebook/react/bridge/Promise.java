// Stand-in for React Native's Promise (host framework): JS's side of a native call. The caller hands it in.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
