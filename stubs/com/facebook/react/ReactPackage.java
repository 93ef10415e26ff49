// Stand-in for React Native's ReactPackage: React Native is a host program that can't run here (no
// JavaScript engine or native libraries), so its stand-in only hosts the native side (see ReactContext).
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * This has no createViewManagers, unlike React Native's interface.
 */
public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
