/*
 * Builds an XMPP get request for the presence of a set of users, and carries the parsed presences
 * back to callers through userPresences.
 */
package com.beldetro.pro.core;

import com.beldetro.pro.models.UserPresence;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;

public class PresenceIQ extends IQ {

    private String uids;

    private List<UserPresence> userPresences;

    protected PresenceIQ(String roomJid, String uids) {
        super("query", "jabber:iq:presencereq");
        this.uids = uids;
        setFrom(roomJid);
        setType(Type.get);
        // Every request uses this same fixed stanza id.
        setStanzaId("CC^PRESENCE");

    }

    @Override
    protected IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {

        xml.attribute("action", "presence");
        xml.rightAngleBracket();


        // The uids string goes between brackets as given, so "1,2" yields the element text [1,2].
        xml.append("[");
        xml.append(uids);
        xml.append("]");

        return xml;
    }

    public List<UserPresence> getUserPresences() {
        return userPresences;
    }

    public void setUserPresences(List<UserPresence> userPresences) {
        this.userPresences = userPresences;
    }
}
