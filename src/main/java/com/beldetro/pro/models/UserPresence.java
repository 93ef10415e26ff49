package com.beldetro.pro.models;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A user's presence, read from a presence element: its sender and whether it is available.
 */
public class UserPresence {

    private String jid;
    private String status;
    private long lastActiveAt;

    public static UserPresence fromXml(String xml) {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            // Moves from the document start onto the root start tag, where fromParser expects the
            // parser to be.
            parser.next();
            return fromParser(parser);
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a presence : " + xml, e);
        }
    }

    /**
     * Reads the presence start tag the parser is on; it is taken to be current, so the user was
     * last active now (seconds).
     */
    public static UserPresence fromParser(XmlPullParser parser) {
        UserPresence userPresence = new UserPresence();
        // Null when the element has no from attribute.
        userPresence.jid = parser.getAttributeValue(null, "from");
        // Only type "unavailable" counts as offline; a missing type or any other value counts as
        // online.
        userPresence.status = "unavailable".equals(parser.getAttributeValue(null, "type")) ? "offline" : "online";
        // Taken at parse time, not from the stanza.
        userPresence.lastActiveAt = System.currentTimeMillis() / 1000;
        return userPresence;
    }

    public String getJid() {
        return jid;
    }

    public String getStatus() {
        return status;
    }

    public long getLastActiveAt() {
        return lastActiveAt;
    }
}
