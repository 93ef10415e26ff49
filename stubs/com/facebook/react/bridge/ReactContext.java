// Stand-in for React Native's ReactContext (see com.facebook.react.ReactPackage). React Native can't
// run its JavaScript here, so this context is the native end of the bridge alone: calls made on a
// JavaScript module are kept, in order, for the JavaScript side (getCatalystInstance().getJSCalls()),
// and what the JavaScript side calls reaches the native modules through its callNativeMethod.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private final CatalystInstance catalystInstance = new CatalystInstance();

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithModules(List<NativeModule> modules) {
        for (NativeModule module : modules) catalystInstance.register(module);
    }

    public CatalystInstance getCatalystInstance() {
        return catalystInstance;
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // This makes a new proxy on every call, where React Native keeps one per interface.
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    catalystInstance.callFunction(jsInterface.getSimpleName(), method.getName(), args);
                    return null;
                });
    }
}
