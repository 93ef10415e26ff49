/*
 * Fields shared by the message models: a numeric id, the sending user, and the receiver's uid and
 * type. Action and TextMessage extend it and add their own payload.
 */
package com.beldetro.pro.models;

public class BaseMessage {

    /**
     * Stays 0 until setId is called.
     */
    private int id;
    private User sender;
    private String receiverUid;
    private String receiverType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public String getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(String receiverUid) {
        this.receiverUid = receiverUid;
    }

    /**
     * "user" or "group".
     */
    public String getReceiverType() {
        return receiverType;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }
}
