package com.beldetro.pro.rtc.model;

import android.os.Bundle;

/**
 * Who is called: a user or a group, by its uid.
 */
public class RTCReceiver {
    private final String uid;
    private final String type;

    public RTCReceiver(String uid, String type) {
        this.uid = uid;
        this.type = type;
    }

    /**
     * Builds a new Bundle on each call, under the keys "uid" and "type"; a null uid or type is
     * stored as null.
     */
    public Bundle asBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("type", type);
        return bundle;
    }
}
