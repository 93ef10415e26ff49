/*
 * Turns a parsed readAt element back into a ReadAtExtensionElement.
 */
package com.beldetro.pro.extensions;

import java.io.IOException;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the time inside a "readAt" element; an empty one gives 0.
 */
public class ReadAtExtensionProvider extends ExtensionElementProvider<ReadAtExtensionElement> {

    @Override
    public ReadAtExtensionElement parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
        // nextText reads the element's text and moves to its end tag; trim drops surrounding
        // whitespace, so " 42 " parses as 42.
        String time = parser.nextText().trim();
        // Text that is not a number throws NumberFormatException out of parse.
        return new ReadAtExtensionElement(time.isEmpty() ? 0 : Long.parseLong(time));
    }
}
