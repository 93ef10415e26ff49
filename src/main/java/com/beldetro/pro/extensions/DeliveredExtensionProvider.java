/*
 * Parses a delivery receipt extension from Smack's XML pull parser into a
 * DeliveredExtensionElement holding a message id, receiver id and type. The parse method walks
 * parser events from the current position until it reaches the end tag at the starting depth.
 * Along the way it reads attributes from any start tag named "delivered", ignoring case. Parse and
 * I/O errors are logged instead of thrown, so the returned element can have null fields.
 */
package com.beldetro.pro.extensions;

import com.beldetro.pro.helpers.Logger;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeliveredExtensionProvider extends ExtensionElementProvider<DeliveredExtensionElement> {

    public DeliveredExtensionProvider() {
        super();
    }

    @Override
    public DeliveredExtensionElement parse(final XmlPullParser parser, final int initialDepth) throws XmlPullParserException, IOException, SmackException {
        String id = null;
        String receiverId = null;
        String type = null;
        try {
            int eventType = parser.getEventType();
            // Read until the closing tag at the starting depth.
            while (true) {
                // getName returns null for text events, but the name is only compared on
                // START_TAG, so it is never dereferenced when null.
                String elementName = parser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (elementName.equalsIgnoreCase("delivered")) {
                        // A null namespace looks up attributes that have no namespace prefix, and
                        // a missing attribute yields null, which is passed on unchanged.
                        id = parser.getAttributeValue(null, "id");
                        receiverId = parser.getAttributeValue(null, "receiverId");
                        type = parser.getAttributeValue(null, "type");
                    }
                } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                    // The end tag at initialDepth closes the extension itself, so the parser is
                    // left positioned on that tag rather than past it.
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // The exception is swallowed, and any attribute not yet read stays null in the element
            // built below.
            Logger.error("Presence Data Processing Exception : " + e.getMessage());
        }
        final DeliveredExtensionElement deliveredExtensionElement = new DeliveredExtensionElement();
        deliveredExtensionElement.setMessageId(id);
        deliveredExtensionElement.setReceiverId(receiverId);
        deliveredExtensionElement.setType(type);
        return deliveredExtensionElement;
    }

}
