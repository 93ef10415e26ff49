/*
 * A fixed chat-state "paused" marker with no fields, whose element name, namespace and serialised
 * XML are constants that must agree with each other.
 */
package com.beldetro.pro.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;

public class PausedElement implements ExtensionElement {


    @Override
    public String getElementName() {
        return "paused";
    }

    @Override
    public String getNamespace() {
        return "http://jabber.org/protocol/chatstates";
    }

    @Override
    public CharSequence toXML() {
        return "<paused xmlns='http://jabber.org/protocol/chatstates'/>";
    }

}
