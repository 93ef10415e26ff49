package com.beldetro.pro.rtc.model;

import com.beldetro.pro.rtc.BeldeTroRTCView;

/**
 * Lets the native module reach the view whose call it serves.
 */
public interface RTCViewRefrence {
    /**
     * The module reaches the view only through what is set here.
     */
    void setBeldeTroRTCView(BeldeTroRTCView beldeTroRTCView);

    BeldeTroRTCView getBeldeTroRTCView();
}
