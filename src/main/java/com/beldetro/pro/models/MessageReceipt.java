/*
 * Holds one receipt: the setters fill the message id, the receiver, the times and the receipt
 * type, along with the sending user.
 */
package com.beldetro.pro.models;

/**
 * A delivered or read receipt of a message.
 */
public class MessageReceipt {

    /**
     * An int, matching BaseMessage's id type, while the receipt elements carry their ids as
     * strings.
     */
    private int messageId;
    private String receiverType;
    private String receiverId;
    private long timestamp;
    /**
     * Each of the time fields stays 0 until its setter is called.
     */
    private long deliveredAt;
    private long readAt;
    private String receiptType;
    private User sender;

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    /**
     * The method is spelled setReceivertype, with a lowercase t.
     */
    public void setReceivertype(String receiverType) {
        this.receiverType = receiverType;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDeliveredAt(long deliveredAt) {
        this.deliveredAt = deliveredAt;
    }

    public void setReadAt(long readAt) {
        this.readAt = readAt;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }
}
