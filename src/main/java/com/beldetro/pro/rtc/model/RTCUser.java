/*
 * Carries one call participant's uid, name and avatar, plus an optional resource and jwt, and
 * copies its non-null fields into a Bundle keyed by field name.
 */
package com.beldetro.pro.rtc.model;

import android.os.Bundle;

public class RTCUser {
    private String uid;
    private String name;
    private String avatar;
    private String resource;
    private String jwt;

    public RTCUser(String uid) {
        this.uid = uid;
    }

    /**
     * Takes name before avatar, while the five-argument constructor takes avatar before name, so
     * callers must match the order of the constructor they use.
     */
    public RTCUser(String uid, String name, String avatar) {
        this.uid = uid;
        this.avatar = avatar;
        this.name = name;
    }

    /**
     * Resource and jwt are set only here or through their setters; the other constructors leave
     * them null.
     */
    public RTCUser(String uid, String avatar, String name, String jwt, String resource) {
        this.uid = uid;
        this.avatar = avatar;
        this.name = name;
        this.jwt = jwt;
        this.resource = resource;
    }


    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bundle asBundle() {
        Bundle bundle = new Bundle();
        // Only non-null fields are written, so a user built with RTCUser("7") yields a bundle
        // holding just "uid".
        if (name != null) {
            bundle.putString("name", name);
        }
        if (uid != null) {
            bundle.putString("uid", uid);
        }
        if (avatar != null) {
            bundle.putString("avatar", avatar);
        }
        if (resource != null) {
            bundle.putString("resource", resource);
        }
        if (jwt != null) {
            bundle.putString("jwt", jwt);
        }

        return bundle;
    }
}
