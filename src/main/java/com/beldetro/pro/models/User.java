/*
 * Reads and writes a user as JSON. fromJson parses the text through read, which CurrentUser also
 * calls before reading its own keys. toJson builds the reverse object, and toString prints it.
 */
package com.beldetro.pro.models;

import com.beldetro.pro.helpers.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat user, as the chat service and the XMPP stanzas carry it in JSON.
 */
public class User {

    private String uid;
    private String name;
    private String avatar;
    private String status;
    private long lastActiveAt;

    /**
     * Null when the text is not a JSON object.
     */
    public static User fromJson(String json) {
        try {
            User user = new User();
            user.read(new JSONObject(json));
            return user;
        } catch (JSONException | NullPointerException e) {
            Logger.error("User parsing Exception : " + e.getMessage());
            return null;
        }
    }

    protected void read(JSONObject json) {
        uid = string(json, "uid");
        name = string(json, "name");
        avatar = string(json, "avatar");
        // A missing or JSON-null status becomes "offline"; any other value is kept as text, e.g.
        // {"status":"online"} gives online.
        status = json.isNull("status") ? "offline" : json.optString("status");
        // optLong gives 0 when the key is missing or not a number, and toJson treats 0 as unset.
        lastActiveAt = json.optLong("lastActiveAt");
    }

    /**
     * Null when the key is missing or null.
     */
    protected static String string(JSONObject json, String key) {
        // optString turns a value that is not a string into its text, e.g. the number 5 becomes
        // "5".
        return json.isNull(key) ? null : json.optString(key);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // In org.json, put with a null value removes the key, so null fields are left out of
            // the output.
            json.put("uid", uid).put("name", name).put("avatar", avatar).put("status", status);
            // A value of 0 counts as unset, so the key is written only for a real time.
            if (lastActiveAt != 0) {
                json.put("lastActiveAt", lastActiveAt);
            }
        } catch (JSONException e) {
            Logger.error("User Exception : " + e.getMessage());
        }
        return json;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLastActiveAt(long lastActiveAt) {
        this.lastActiveAt = lastActiveAt;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
