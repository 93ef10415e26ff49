package com.beldetro.pro.core;

import java.io.IOException;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads &lt;muc_join xmlns='beldetro.io.muc.join'&gt;, whose text is the JID of a room that another
 * client of this user joined.
 */
public class CarbonGroupJoinIQProvider extends IQProvider<IQ> {

    @Override
    public IQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        // nextText reads the element's text and leaves the parser on its end tag, as the provider
        // must.
        final String groupJid = parser.nextText();
        return new IQ("muc_join", "beldetro.io.muc.join") {
            @Override
            protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
                // The start tag is closed and the JID written escaped, so writing the IQ out gives
                // the same element back.
                xml.rightAngleBracket();
                xml.escape(groupJid);
                return xml;
            }
        };
    }
}
