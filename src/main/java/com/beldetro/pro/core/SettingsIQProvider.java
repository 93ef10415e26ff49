package com.beldetro.pro.core;

import java.io.IOException;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.SimpleIQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads &lt;settings xmlns='com.beldetro:settings'/&gt;, the notice that the chat service's settings
 * have changed.
 */
public class SettingsIQProvider extends IQProvider<IQ> {

    @Override
    public IQ parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        // Drains everything up to the IQ's own end tag so the parser is left past the whole
        // element.
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() != initialDepth) {
            // The notice carries nothing more.
        }
        // SimpleIQ is abstract, hence the empty anonymous subclass.
        return new SimpleIQ("settings", "com.beldetro:settings") {
        };
    }
}
