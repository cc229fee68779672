/*
 * Builds, for each test, a React context on Robolectric's application together with the modules
 * and view managers AppPackage makes for it. It looks modules up by type and events by name. Tests
 * call setStatic before building a new Host, because each Host gets new module objects but the
 * same static flags.
 */
package net.elralix.app;

import android.util.Pair;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The React Native host in the tests: the application's context and what AppPackage gives. */
public class Host {
    /**
     * Fields initialise in declaration order, so the context exists before AppPackage builds on
     * it.
     */
    public final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    public final List<NativeModule> modules = new AppPackage().createNativeModules(context);
    public final List<ViewManager> viewManagers = new AppPackage().createViewManagers(context);

    /**
     * Returns the first module that is of the given type or a subtype, and fails the test if there
     * is none.
     */
    public <T> T module(Class<T> type) {
        for (NativeModule module : modules) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        throw new AssertionError("AppPackage gives no " + type);
    }

    /** The payloads of the events that reached JS under this name, in order. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> events(String name) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Pair<String, Object> event : context.sentToJs) {
            if (event.first.equals(name)) {
                found.add((Map<String, Object>) event.second);
            }
        }
        return found;
    }

    /** Sets a static field, to reset state that outlives one test. */
    public static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        // A Kotlin companion property such as PangleAdModule's isInitialized is backed by a
        // private static field on the outer class. That is why this uses getDeclaredField,
        // setAccessible and a null target.
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
