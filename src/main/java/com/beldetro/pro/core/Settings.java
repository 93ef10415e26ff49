package com.beldetro.pro.core;

import org.json.JSONObject;

/**
 * The chat service's settings: where its XMPP server is, its mode and the polling interval (ms).
 */
public class Settings {

    private String chatHost;
    private String jidHost;
    private String chatWSPort;
    private String mode;
    private int pollingInterval;

    static Settings fromJson(JSONObject json) {
        Settings settings = new Settings();
        settings.chatHost = json.optString("chatHost");
        settings.jidHost = json.optString("jidHost");
        // Read from the "chatPort" key, not "chatWSPort".
        settings.chatWSPort = json.optString("chatPort");
        // A missing mode gives "DEFAULT"; other missing strings give "" and a missing
        // pollingInterval gives 0.
        settings.mode = json.optString("mode", "DEFAULT");
        settings.pollingInterval = json.optInt("pollingInterval");
        return settings;
    }

    public String getChatHost() {
        return chatHost;
    }

    public String getJidHost() {
        return jidHost;
    }

    /**
     * The XMPP server's TCP port.
     */
    public String getChatWSPort() {
        return chatWSPort;
    }

    public String getMode() {
        return mode;
    }

    public int getPollingInterval() {
        return pollingInterval;
    }
}
