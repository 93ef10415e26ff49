/*
 * Holds the options the app passes to init, filled in through AppSettingsBuilder. subscriptionType
 * starts as "NONE", and subscribePresenceForAllUsers switches it to "ALL_USERS".
 */
package com.beldetro.pro.core;

import java.util.List;

/**
 * What the app chooses at init: whose presence it follows and its region.
 */
public class AppSettings {

    private String subscriptionType = "NONE";
    private List<String> roles;
    private String region;
    private boolean autoJoinEnabled = true;

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public List<String> getRoles() {
        return roles;
    }

    public boolean isAutoJoinEnabled() {
        return autoJoinEnabled;
    }

    public static class AppSettingsBuilder {

        private final AppSettings appSettings = new AppSettings();

        public AppSettingsBuilder subscribePresenceForAllUsers() {
            appSettings.subscriptionType = "ALL_USERS";
            return this;
        }

        public AppSettingsBuilder setRegion(String region) {
            appSettings.region = region;
            return this;
        }

        /**
         * Returns the single instance the builder wraps, not a copy, so calling setRegion or
         * subscribePresenceForAllUsers after build still changes the AppSettings already handed
         * out.
         */
        public AppSettings build() {
            return appSettings;
        }
    }
}
