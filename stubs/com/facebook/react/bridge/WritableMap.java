// Stand-in for React Native's WritableMap (see com.facebook.react.ReactPackage).
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);
}
