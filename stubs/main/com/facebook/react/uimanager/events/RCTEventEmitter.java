// Stand-in for React Native's RCTEventEmitter (host framework): sends a view's event to JS by the view's React tag.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

/**
 * Unlike React Native's, this interface does not extend JavaScriptModule and has no
 * receiveTouches.
 */
public interface RCTEventEmitter {
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
