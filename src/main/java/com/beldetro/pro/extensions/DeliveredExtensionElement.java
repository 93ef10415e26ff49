/*
 * Mutable receipt element: the setters fill the message id, receiver id and type, and toXML writes
 * each of them as an attribute of an empty delivered element in the receipts namespace.
 */
package com.beldetro.pro.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * The receipt &lt;delivered xmlns='urn:xmpp:receipts' id receiverId type/&gt; of a message.
 */
public class DeliveredExtensionElement implements ExtensionElement {

    private String messageId;
    private String receiverId;
    private String type;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getElementName() {
        return "delivered";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:receipts";
    }

    @Override
    public CharSequence toXML() {
        // Opens the element with this element's name and namespace.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        // optAttribute skips a null value, so an unset field leaves no attribute; e.g. with only
        // the id set to 7 the result is <delivered xmlns='urn:xmpp:receipts' id='7'/>.
        xml.optAttribute("id", messageId);
        xml.optAttribute("receiverId", receiverId);
        xml.optAttribute("type", type);
        // Closed as a self-closing tag, because the receipt has no children.
        xml.closeEmptyElement();
        return xml;
    }
}
