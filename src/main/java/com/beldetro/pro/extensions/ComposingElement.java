package com.beldetro.pro.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * Chat-state "composing" notice; it has no fields, so every instance serializes to the same empty
 * element.
 */
public class ComposingElement implements ExtensionElement {


    @Override
    public String getElementName() {
        return "composing";
    }

    @Override
    public String getNamespace() {
        return "http://jabber.org/protocol/chatstates";
    }

    @Override
    public CharSequence toXML() {
        // Written by hand, so this string must change together with getElementName and
        // getNamespace.
        return "<composing xmlns='http://jabber.org/protocol/chatstates'/>";
    }

}
