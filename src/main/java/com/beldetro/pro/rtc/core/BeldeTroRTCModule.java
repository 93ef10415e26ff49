/*
 * Exposes a React Native bridge module, named "BeldeTroRTC", whose methods are called from
 * JavaScript to pass call events into Java. Each event method turns incoming ReadableMap or
 * ReadableArray data into RTCUser or AudioMode objects with the two private mappers. It then calls
 * the matching send method on the view returned by the shared rtcViewRefrence holder. The view is
 * fetched anew on every call, so the holder must hold a non-null view before JavaScript invokes
 * any event method, or the call throws.
 */
package com.beldetro.pro.rtc.core;

import android.util.Log;

import com.beldetro.pro.rtc.model.AudioMode;
import com.beldetro.pro.rtc.model.RTCUser;
import com.beldetro.pro.rtc.model.RTCViewRefrence;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;

public class BeldeTroRTCModule extends ReactContextBaseJavaModule {
    private static final String TAG = BeldeTroRTCModule.class.getSimpleName();
    ReactContext reactContext;
    /**
     * Holder passed in at construction; every event method reads its current view at call time
     * instead of keeping its own copy.
     */
    RTCViewRefrence rtcViewRefrence;

    public BeldeTroRTCModule(ReactApplicationContext reactContext, RTCViewRefrence rtcViewRefrence) {
        super(reactContext);
        this.reactContext = reactContext;
        this.rtcViewRefrence = rtcViewRefrence;
    }

    @ReactMethod
    void onCallEnded() {
        rtcViewRefrence.getBeldeTroRTCView().sendOnCallEndedEvent();
    }

    @ReactMethod
    void onCallEndButtonPressed() {
        rtcViewRefrence.getBeldeTroRTCView().sendOnCallEndButtonPressEvent();
    }

    @ReactMethod
    void onUserJoinned(ReadableMap userMap) {
        rtcViewRefrence.getBeldeTroRTCView().sendOnUserJoinedEvent(getRTCUserFromMap(userMap));
    }

    @ReactMethod
    void log(String log) {
        // Writes the JavaScript-supplied text at error level under the fixed tag "CCLOG", not
        // under TAG.
        Log.e("CCLOG", log);
    }

    @ReactMethod
    void onUserLeft(ReadableMap userMap) {
        rtcViewRefrence.getBeldeTroRTCView().sendOnUserLeftEvent(getRTCUserFromMap(userMap));
    }

    @ReactMethod
    void onUserListChanged(ReadableArray readableArray) {

        // A null or empty array returns early, so no list-changed event is sent when the list has
        // zero users.
        if (readableArray== null || readableArray.size() == 0)
            return;

        ArrayList<RTCUser> userArrayList = new ArrayList<>();
        // Keeps the JavaScript array's order; each element is read with getMap, so every entry
        // must be a map.
        for (int i = 0; i < readableArray.size(); i++) {
            userArrayList.add(getRTCUserFromMap(readableArray.getMap(i)));
        }

        rtcViewRefrence.getBeldeTroRTCView().sendOnUserListChangedEvent(userArrayList);
    }

    @ReactMethod
    void onAudioModeChanged(ReadableArray audioModes) {
        ArrayList<AudioMode> audioModeArrayList = new ArrayList<>();
        for (int i = 0; i < audioModes.size(); i++) {
            audioModeArrayList.add(getAudioDeviceFromMap(audioModes.getMap(i)));
        }

        rtcViewRefrence.getBeldeTroRTCView().sendOnAudioModeChangedEvent(audioModeArrayList);
    }

    @ReactMethod
    void getAudioModesOnSuccess(ReadableArray audioModes) {
        // Logs the raw incoming array before conversion, so a bad entry can be matched against the
        // log.
        Log.e(TAG, "getAudioModesOnSuccess : " + audioModes.toString());
        ArrayList<AudioMode> audioModesArrayList = new ArrayList<>();
        for (int i = 0; i < audioModes.size(); i++) {
            audioModesArrayList.add(getAudioDeviceFromMap(audioModes.getMap(i)));
        }

        rtcViewRefrence.getBeldeTroRTCView().sendGetAudioModeSuccess(audioModesArrayList);
    }


    private AudioMode getAudioDeviceFromMap(ReadableMap readableMap) {
        // Missing keys fall back to an empty type and false, so {"type":"speaker"} becomes
        // AudioMode("speaker", false).
        String type = readableMap.hasKey("type") ? readableMap.getString("type") : "";
        boolean selected = readableMap.hasKey("selected") ? readableMap.getBoolean("selected") : false;
        return new AudioMode(type, selected);
    }


    private RTCUser getRTCUserFromMap(ReadableMap readableMap) {
        String uid, name, avatar;
        // Each missing key becomes an empty string rather than null, so {"uid":"7"} yields
        // RTCUser("7", "", "").
        uid = readableMap.hasKey("uid") ? readableMap.getString("uid") : "";
        name = readableMap.hasKey("name") ? readableMap.getString("name") : "";
        avatar = readableMap.hasKey("avatar") ? readableMap.getString("avatar") : "";
        return new RTCUser(uid, name, avatar);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this exact name, so changing it changes the name
        // JavaScript code must call.
        return "BeldeTroRTC";
    }

}
