// Stand-in for React Native's ReadableArray (see com.facebook.react.ReactPackage).
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    ReadableMap getMap(int index);
}
