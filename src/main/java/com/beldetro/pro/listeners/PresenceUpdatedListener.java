/*
 * Passes each received stanza on to onPresenceUpdated as its serialized XML string.
 */
package com.beldetro.pro.listeners;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

public abstract class PresenceUpdatedListener implements StanzaListener {

    @Override
    public void processPacket(Stanza stanza) {
        // The whole stanza is serialized, attributes and children included.
        onPresenceUpdated(stanza.toXML().toString());
    }

    /**
     * The payload is the presence stanza's XML.
     */
    public abstract void onPresenceUpdated(String payload);
}
