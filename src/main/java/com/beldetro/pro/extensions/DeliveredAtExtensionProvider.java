/*
 * Turns a parsed deliveredAt element back into a DeliveredAtExtensionElement.
 */
package com.beldetro.pro.extensions;

import java.io.IOException;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the time inside a "deliveredAt" element; an empty one gives 0.
 */
public class DeliveredAtExtensionProvider extends ExtensionElementProvider<DeliveredAtExtensionElement> {

    @Override
    public DeliveredAtExtensionElement parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        // nextText reads the element's text and moves to its end tag; trim drops surrounding
        // whitespace, so " 42 " parses as 42.
        String time = parser.nextText().trim();
        // Text that is not a number throws NumberFormatException out of parse.
        return new DeliveredAtExtensionElement(time.isEmpty() ? 0 : Long.parseLong(time));
    }
}
