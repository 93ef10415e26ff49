/*
 * Wraps a fixed read time so it can be added to a stanza and written back out as the element's
 * text.
 */
package com.beldetro.pro.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * &lt;readAt xmlns='jabber:client'&gt; with the time (seconds) a message was read.
 */
public class ReadAtExtensionElement implements ExtensionElement {

    private final long readAt;

    /**
     * Read now.
     */
    public ReadAtExtensionElement() {
        // Dividing milliseconds by 1000 truncates to whole seconds, e.g. 12999 ms gives 12.
        this(System.currentTimeMillis() / 1000);
    }

    /**
     * Package-private so the provider in this package can rebuild a parsed time.
     */
    ReadAtExtensionElement(long readAt) {
        this.readAt = readAt;
    }

    public long getReadAt() {
        return readAt;
    }

    @Override
    public String getElementName() {
        return "readAt";
    }

    @Override
    public String getNamespace() {
        return "jabber:client";
    }

    @Override
    public CharSequence toXML() {
        return "<readAt xmlns='jabber:client'>" + readAt + "</readAt>";
    }
}
