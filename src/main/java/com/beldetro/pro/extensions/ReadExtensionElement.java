/*
 * Mutable read receipt: the setters fill the message id, receiver id and receiver type, and toXML
 * writes them as attributes of an empty read element in the receipts namespace.
 */
package com.beldetro.pro.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * The receipt &lt;read xmlns='urn:xmpp:receipts' id receiverId type/&gt; of a message.
 */
public class ReadExtensionElement implements ExtensionElement {

    private String messageId;
    private String receiverId;
    /**
     * Written out under the attribute name "type", not "receiverType".
     */
    private String receiverType;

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

    public String getReceiverType() {
        return receiverType;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }

    @Override
    public String getElementName() {
        return "read";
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
        // the id set to 7 the result is <read xmlns='urn:xmpp:receipts' id='7'/>.
        xml.optAttribute("id", messageId);
        xml.optAttribute("receiverId", receiverId);
        xml.optAttribute("type", receiverType);
        // Closed as a self-closing tag, because the receipt has no children.
        xml.closeEmptyElement();
        return xml;
    }
}
