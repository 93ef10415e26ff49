package com.beldetro.pro.filters;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Serializes each stanza and matches text, so only the namespace written exactly this way, single
 * quotes included, passes.
 */
public class CarbonGroupJoinFilter implements StanzaFilter {
    @Override
    public boolean accept(Stanza stanza) {
        // The IQ that tells of a group joined by another client of this user.
        return stanza instanceof IQ && stanza.toXML().toString().contains("xmlns='beldetro.io.muc.join'");
    }
}
