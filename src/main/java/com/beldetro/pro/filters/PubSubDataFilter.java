/*
 * Mirrors MessageDataFilter but requires BeldeTroUtils.isPubSubStanza to be true; it still drops
 * receipts, chat states and stanzas with ID CC^PRESENCE, and it does not exclude the settings or
 * delay namespaces.
 */
package com.beldetro.pro.filters;

import com.beldetro.pro.utils.BeldeTroUtils;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public class PubSubDataFilter implements StanzaFilter {

    private boolean isPresenceStanza(Stanza stanza) {
        return stanza.getStanzaId() != null && stanza.getStanzaId().equalsIgnoreCase("CC^PRESENCE");
    }

    private boolean isReceiptStanza(Stanza stanza) {
        return stanza.toXML().toString().contains("<delivered") || stanza.toXML().toString().contains("<read");
    }

    @Override
    public boolean accept(Stanza stanza) {
        return ((stanza instanceof Message) && BeldeTroUtils.isPubSubStanza(stanza) &&
                !isReceiptStanza(stanza) && !stanza.toXML().toString().contains("xmlns='http://jabber.org/protocol/chatstates")
                && !isPresenceStanza(stanza));
    }
}
