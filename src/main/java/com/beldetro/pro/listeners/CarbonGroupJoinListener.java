package com.beldetro.pro.listeners;

import com.beldetro.pro.utils.BeldeTroUtils;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Hands on the room JID that a muc_join IQ carries as its text.
 */
public abstract class CarbonGroupJoinListener implements StanzaListener {

    @Override
    public void processPacket(Stanza stanza) {
        String text = BeldeTroUtils.getElementText(stanza, "muc_join");
        // Stanzas without a muc_join element are ignored.
        if (text != null) {
            onCarbonGroupJoined(text);
        }
    }

    public abstract void onCarbonGroupJoined(String groupJid);
}
