// Stand-in for React Native's JavaOnlyArray (see com.facebook.react.ReactPackage): an array of maps
// that crosses the bridge.
package com.facebook.react.bridge;

import java.util.Arrays;
import java.util.List;

public class JavaOnlyArray implements ReadableArray {
    private final List<ReadableMap> values;

    private JavaOnlyArray(List<ReadableMap> values) {
        this.values = values;
    }

    /**
     * This holds maps only, where React Native's JavaOnlyArray takes values of any type.
     */
    public static JavaOnlyArray of(ReadableMap... values) {
        return new JavaOnlyArray(Arrays.asList(values));
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public ReadableMap getMap(int index) {
        return values.get(index);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
