/*
 * Wraps a fixed delivery time so it can be added to a stanza and written back out as the element's
 * text.
 */
package com.beldetro.pro.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * &lt;deliveredAt xmlns='jabber:client'&gt; with the time (seconds) a message was delivered.
 */
public class DeliveredAtExtensionElement implements ExtensionElement {

    private final long deliveredAt;

    /**
     * Delivered now.
     */
    public DeliveredAtExtensionElement() {
        // Dividing milliseconds by 1000 truncates to whole seconds, e.g. 12999 ms gives 12.
        this(System.currentTimeMillis() / 1000);
    }

    /**
     * Package-private so the provider in this package can rebuild a parsed time.
     */
    DeliveredAtExtensionElement(long deliveredAt) {
        this.deliveredAt = deliveredAt;
    }

    public long getDeliveredAt() {
        return deliveredAt;
    }

    @Override
    public String getElementName() {
        return "deliveredAt";
    }

    @Override
    public String getNamespace() {
        return "jabber:client";
    }

    @Override
    public CharSequence toXML() {
        return "<deliveredAt xmlns='jabber:client'>" + deliveredAt + "</deliveredAt>";
    }
}
