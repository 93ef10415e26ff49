// Stand-in for React Native's ReactInstanceManager (see ReactPackage): it creates the React context
// with the native modules of its packages when a root view starts the application, and follows the
// host activity's lifecycle.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private LifecycleState lifecycleState;
    private ReactApplicationContext currentReactContext;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        application = builder.application;
        packages = builder.packages;
        lifecycleState = builder.initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** Null until a root view has started the application. */
    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    /**
     * This builds the context at once on the calling thread, unlike React Native, which builds it
     * in the background.
     */
    void createReactContext() {
        if (currentReactContext == null) {
            ReactApplicationContext context = new ReactApplicationContext(application);
            List<NativeModule> modules = new ArrayList<>();
            for (ReactPackage reactPackage : packages) {
                modules.addAll(reactPackage.createNativeModules(context));
            }
            context.initializeWithModules(modules);
            currentReactContext = context;
        }
    }

    public void onHostResume(Activity activity) {
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }
}
