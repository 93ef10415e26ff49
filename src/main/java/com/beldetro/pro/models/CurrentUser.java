package com.beldetro.pro.models;

import org.json.JSONObject;

/**
 * The logged-in user, with the XMPP identity and secret and the token the chat service handed
 * out at log-in.
 */
public class CurrentUser extends User {

    private String identity;
    private String secret;
    private String authToken;

    public static CurrentUser fromJson(JSONObject json) {
        CurrentUser currentUser = new CurrentUser();
        // read fills the User fields first. The three fields below are null when their key is
        // missing or JSON null.
        currentUser.read(json);
        currentUser.identity = string(json, "identity");
        currentUser.secret = string(json, "secret");
        currentUser.authToken = string(json, "authToken");
        return currentUser;
    }

    public String getIdentity() {
        return identity;
    }

    public String getSecret() {
        return secret;
    }

    public String getAuthToken() {
        return authToken;
    }
}
