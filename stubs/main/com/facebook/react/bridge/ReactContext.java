// Stand-in for React Native's ReactContext (host framework). There is no JS engine here: what the
// native code sends to JS, device events (emit) and view events (receiveEvent), is kept in order in
// sentToJs, so that the host (the example, the tests) can read it.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Pair;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper
        implements DeviceEventManagerModule.RCTDeviceEventEmitter, RCTEventEmitter {
    /** Each event that reached JS: its name and its payload. */
    public final List<Pair<String, Object>> sentToJs = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public boolean hasActiveCatalystInstance() {
        // Always true here; in React Native it is false before the bridge is up and after it is
        // torn down.
        return true;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(this);
    }

    @Override
    public void emit(String eventName, Object data) {
        sentToJs.add(Pair.create(eventName, data));
    }

    @Override
    public void receiveEvent(int targetTag, String eventName, WritableMap event) {
        emit(eventName, event);
    }
}
