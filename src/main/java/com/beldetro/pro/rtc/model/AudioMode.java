package com.beldetro.pro.rtc.model;

/**
 * An audio route of the call (speaker, earpiece, ...), and whether it is the one in use.
 */
public class AudioMode {
    /**
     * Both fields are fixed at construction.
     */
    private final String type;
    private final boolean selected;

    public AudioMode(String type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }
}
