/*
 * Accepts Messages whose serialized XML carries the urn:xmpp:receipts namespace, leaving out
 * receipt requests and pub-sub stanzas.
 */
package com.beldetro.pro.filters;

import com.beldetro.pro.utils.BeldeTroUtils;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public class ReceiptsFilter implements StanzaFilter {
    private boolean isSameUser(Stanza stanza) {
        return stanza.getFrom().substring(stanza.getFrom().indexOf("/") + 1, stanza.getFrom().length())
                .equalsIgnoreCase(stanza.getTo());
    }

    @Override
    public boolean accept(Stanza stanza) {
        // The namespace is matched together with its closing quote, so other namespaces that only
        // share this prefix do not match; any "<request" substring rejects the stanza.
        return (stanza instanceof Message && stanza.toXML().toString().contains("xmlns='urn:xmpp:receipts'")
                && !stanza.toXML().toString().contains("<request") && !BeldeTroUtils.isPubSubStanza(stanza)
        );
    }
}
