package com.beldetro.pro.rtc;

import com.beldetro.pro.rtc.model.AudioMode;
import com.beldetro.pro.rtc.model.RTCUser;

import java.util.ArrayList;

/**
 * Hears what happens in the call that a BeldeTroRTCView shows.
 */
public interface BeldeTroRTCViewListener {
    void onCallEnded();

    void onCallEndButtonPressed();

    void onUserJoined(RTCUser user);

    void onUserLeft(RTCUser user);

    /**
     * Gets the whole user list each time, not just the change.
     */
    void onUserListChanged(ArrayList<RTCUser> users);

    void onAudioModeChanged(ArrayList<AudioMode> audioModes);
}
