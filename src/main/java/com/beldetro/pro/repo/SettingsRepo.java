package com.beldetro.pro.repo;

import com.beldetro.pro.core.Settings;

/**
 * The chat service's settings, once they are loaded.
 */
public class SettingsRepo {

    /**
     * volatile, so settings set on one thread are seen by the next read on another; null until
     * set.
     */
    private static volatile Settings settings;

    public static Settings getSettings() {
        return settings;
    }

    public static void setSettings(Settings settings) {
        SettingsRepo.settings = settings;
    }
}
