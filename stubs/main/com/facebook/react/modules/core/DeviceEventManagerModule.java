// Stand-in for React Native's DeviceEventManagerModule (host framework): JS's device event emitter.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
    private DeviceEventManagerModule() {
    }

    /**
     * Unlike React Native's, this interface does not extend JavaScriptModule.
     */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
