package com.beldetro.pro.filters;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Serializes each stanza and matches text, so only the namespace written exactly this way, single
 * quotes included, passes.
 */
public class SettingsFilter implements StanzaFilter {
    @Override
    public boolean accept(Stanza stanza) {
        // The IQ that tells the chat service's settings have changed.
        return stanza instanceof IQ && stanza.toXML().toString().contains("xmlns='com.beldetro:settings'");
    }
}
