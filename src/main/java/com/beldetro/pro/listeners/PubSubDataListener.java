package com.beldetro.pro.listeners;

import com.beldetro.pro.utils.BeldeTroUtils;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Hands on the User JSON of a published item: the text of its &lt;user
 * xmlns='com.beldetro.models:User'&gt; payload.
 */
public abstract class PubSubDataListener implements StanzaListener {

    @Override
    public void processPacket(Stanza stanza) {
        String text = BeldeTroUtils.getElementText(stanza, "user");
        // Stanzas with no user element are dropped without calling onPubSubDataReceived.
        if (text != null) {
            onPubSubDataReceived(text);
        }
    }

    public abstract void onPubSubDataReceived(String payload);
}
