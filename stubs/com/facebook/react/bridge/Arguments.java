// Stand-in for React Native's Arguments (see com.facebook.react.ReactPackage).
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        // This returns a JavaOnlyMap, where React Native gives a WritableNativeMap.
        return new JavaOnlyMap();
    }
}
