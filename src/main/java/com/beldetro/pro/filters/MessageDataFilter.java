/*
 * Selects ordinary data Messages: every Message is accepted unless it is a receipt, carries the
 * chat-state namespace, has the stanza ID CC^PRESENCE, is flagged as pub-sub, or mentions the
 * settings or delay namespaces.
 */
package com.beldetro.pro.filters;

import com.beldetro.pro.utils.BeldeTroUtils;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public class MessageDataFilter implements StanzaFilter {

    private boolean isPresenceStanza(Stanza stanza) {
        return stanza.getStanzaId() != null && stanza.getStanzaId().equalsIgnoreCase("CC^PRESENCE");
    }

    private boolean isReceiptStanza(Stanza stanza) {
        // The test is a substring match on the serialized XML, so any tag that begins with
        // "delivered" or "read", such as "<readAt", also counts as a receipt.
        return stanza.toXML().toString().contains("<delivered") || stanza.toXML().toString().contains("<read");
    }

    @Override
    public boolean accept(Stanza stanza) {
        // The last two checks search toString() rather than toXML().
        return ((stanza instanceof Message) && !isReceiptStanza(stanza) &&
                !stanza.toXML().toString().contains("xmlns='http://jabber.org/protocol/chatstates") &&
                !isPresenceStanza(stanza) && !BeldeTroUtils.isPubSubStanza(stanza) &&
                !stanza.toString().contains("com.beldetro:settings") &&
                !stanza.toString().contains("urn:xmpp:delay"));
    }
}
