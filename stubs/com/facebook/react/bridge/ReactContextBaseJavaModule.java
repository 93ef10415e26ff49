// Stand-in for React Native's ReactContextBaseJavaModule (see com.facebook.react.ReactPackage).
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * Returns null if built with none, where React Native asserts a context is set.
     */
    protected final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }
}
