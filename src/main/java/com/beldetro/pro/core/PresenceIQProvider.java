/*
 * Parses a presences IQ answer into a PresenceIQ that holds one UserPresence for each presence
 * child element. Smack hands the parser in at the root element, and the loop leaves it on that
 * element's end tag.
 */
package com.beldetro.pro.core;

import com.beldetro.pro.models.UserPresence;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the answer &lt;presences xmlns='jabber:client'&gt; to a PresenceIQ: one presence element
 * per user.
 */
public class PresenceIQProvider extends IQProvider<PresenceIQ> {

    @Override
    public PresenceIQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        List<UserPresence> userPresences = new ArrayList<>();
        // The loop ends only on the end tag at the starting depth, so end tags inside a presence
        // element sit deeper and are passed over.
        for (int eventType = parser.next(); eventType != XmlPullParser.END_TAG || parser.getDepth() != initialDepth; eventType = parser.next()) {
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("presence")) {
                userPresences.add(UserPresence.fromParser(parser));
            }
        }
        // Both constructor arguments are null; the parsed list is set afterwards.
        PresenceIQ presenceIQ = new PresenceIQ(null, null);
        presenceIQ.setUserPresences(userPresences);
        return presenceIQ;
    }
}
