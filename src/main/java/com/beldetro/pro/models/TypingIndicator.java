/*
 * Typing notice aimed at a receiver id of a given type and carrying JSON metadata. The sender is
 * not part of the constructor and is added afterwards through setSender.
 */
package com.beldetro.pro.models;

import org.json.JSONObject;

public class TypingIndicator {

    private String receiverId;
    private String receiverType;
    private JSONObject metadata;
    private User sender;

    public TypingIndicator(String receiverId, String receiverType, JSONObject metadata) {
        this.receiverId = receiverId;
        this.receiverType = receiverType;
        this.metadata = metadata;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }
}
