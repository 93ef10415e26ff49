// Stand-in for react-native-background-timer's BackgroundTimerPackage, a React Native package: React Native can't run here (see
// com.facebook.react.ReactPackage), so it brings no modules.
package com.ocetnik.timer;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class BackgroundTimerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
