/*
 * Accepts only IQ stanzas of type error whose serialized XML contains a "<conflict" element; the
 * instanceof test runs first, so the cast to IQ cannot fail.
 */
package com.beldetro.pro.filters;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

public class ConflictIQFilter implements StanzaFilter {
    @Override
    public boolean accept(Stanza stanza) {
        return (stanza instanceof IQ && ((IQ) stanza).getType().equals(IQ.Type.error) &&
                stanza.toXML().toString().contains("<conflict"));
    }
}
