// Stand-in for React Native's ReadableMap (see com.facebook.react.ReactPackage).
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    boolean getBoolean(String name);
}
