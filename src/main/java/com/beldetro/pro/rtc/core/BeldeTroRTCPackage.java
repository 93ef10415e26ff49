/*
 * React package that gives the React instance a single native module, BeldeTroRTCModule, built
 * around the view reference passed in.
 */
package com.beldetro.pro.rtc.core;

import com.beldetro.pro.rtc.model.RTCViewRefrence;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Brings the BeldeTroRTC native module, through which the call's JS side reaches the view.
 */
public class BeldeTroRTCPackage implements ReactPackage {
    private final RTCViewRefrence rtcViewRefrence;

    public BeldeTroRTCPackage(RTCViewRefrence rtcViewRefrence) {
        this.rtcViewRefrence = rtcViewRefrence;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module is built on each call, and each one gets the same RTCViewRefrence, so the
        // view is reached through that reference rather than stored in the package.
        return Collections.<NativeModule>singletonList(new BeldeTroRTCModule(reactContext, rtcViewRefrence));
    }
}
