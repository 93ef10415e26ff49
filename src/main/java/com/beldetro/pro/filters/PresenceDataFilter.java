/*
 * Accepts every Presence stanza, whatever its type or sender, and rejects every other stanza.
 */
package com.beldetro.pro.filters;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;

public class PresenceDataFilter implements StanzaFilter {
    @Override
    public boolean accept(Stanza stanza) {
        return stanza instanceof Presence;
    }
}
