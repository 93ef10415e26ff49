package com.beldetro.pro.models;

/**
 * A message of type "text": its text, to a user or a group.
 */
public class TextMessage extends BaseMessage {

    private String text;

    /**
     * Argument order differs from the field order: receiverUid, text, then receiverType.
     */
    public TextMessage(String receiverUid, String text, String receiverType) {
        setReceiverUid(receiverUid);
        setReceiverType(receiverType);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
