/*
 * Holds analytics host, version and two flags, and flattens them into an Android Bundle whose keys
 * are the upper-case field names.
 */
package com.beldetro.pro.rtc.model;

import android.os.Bundle;

public class AnalyticsSettings {
    private String ANALYTICS_HOST;
    private String ANALYTICS_VERSION;
    /**
     * The constructor does not set either flag, so both start false until their setters are
     * called.
     */
    private boolean ANALYTICS_PING_DISABLED;
    private boolean ANALYTICS_USE_SSL;

    public AnalyticsSettings(String host, String version){
        this.ANALYTICS_HOST = host;
        this.ANALYTICS_VERSION = version;
    }

    public String getAnalyticsHost() {
        return ANALYTICS_HOST;
    }

    public void setAnalyticsHost(String ANALYTICS_HOST) {
        this.ANALYTICS_HOST = ANALYTICS_HOST;
    }

    public String getAnalyticsVersion() {
        return ANALYTICS_VERSION;
    }

    public void setAnalyticsVersion(String ANALYTICS_VERSION) {
        this.ANALYTICS_VERSION = ANALYTICS_VERSION;
    }

    public boolean getAnalyticsPingDisabled() {
        return ANALYTICS_PING_DISABLED;
    }

    public void setAnalyticsPingDisabled(boolean ANALYTICS_PING_DISABLED) {
        this.ANALYTICS_PING_DISABLED = ANALYTICS_PING_DISABLED;
    }

    public boolean getAnalyticsUseSSL() {
        return ANALYTICS_USE_SSL;
    }

    public void setAnalyticsUseSSL(boolean ANALYTICS_USE_SSL) {
        this.ANALYTICS_USE_SSL = ANALYTICS_USE_SSL;
    }

    public Bundle asBundle() {
        Bundle bundle = new Bundle();
        // A null host or version is left out of the bundle rather than stored as null, while both
        // flags are always written. A reader therefore always finds the two boolean keys but may
        // find neither string key.
        if (ANALYTICS_HOST != null) {
            bundle.putString("ANALYTICS_HOST", ANALYTICS_HOST);
        }
        if (ANALYTICS_VERSION != null) {
            bundle.putString("ANALYTICS_VERSION", ANALYTICS_VERSION);
        }
        bundle.putBoolean("ANALYTICS_PING_DISABLED", ANALYTICS_PING_DISABLED);
        bundle.putBoolean("ANALYTICS_USE_SSL", ANALYTICS_USE_SSL);
        return bundle;
    }
}
