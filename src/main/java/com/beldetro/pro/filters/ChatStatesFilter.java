/*
 * Accepts stanzas whose serialized XML contains the chat-state namespace, but not PresenceIQ
 * instances or anything BeldeTroUtils.isPubSubStanza flags.
 */
package com.beldetro.pro.filters;

import com.beldetro.pro.core.PresenceIQ;
import com.beldetro.pro.utils.BeldeTroUtils;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

public class ChatStatesFilter implements StanzaFilter {
    private boolean isSameUser(Stanza stanza) {
        return stanza.getFrom().substring(stanza.getFrom().indexOf("/") + 1, stanza.getFrom().length())
                .equalsIgnoreCase(stanza.getTo());
    }

    @Override
    public boolean accept(Stanza stanza) {
        // This is a plain substring test on the whole serialized stanza, so the namespace counts
        // wherever it appears, not only on a top-level child.
        return ((!(stanza instanceof PresenceIQ)) && stanza.toXML().toString().contains("xmlns='http://jabber.org/protocol/chatstates")
                && !BeldeTroUtils.isPubSubStanza(stanza));
    }
}
