/*
 * Calls onSettingsChanged once for each stanza it receives, without reading the stanza's content.
 */
package com.beldetro.pro.listeners;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

public abstract class SettingsListener implements StanzaListener {

    @Override
    public void processPacket(Stanza stanza) {
        onSettingsChanged();
    }

    public abstract void onSettingsChanged();
}
