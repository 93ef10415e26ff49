/*
 * Parses a read receipt extension into a ReadExtensionElement, carrying the message id, receiver
 * id and receiver type read from a "read" start tag. It scans events until the end tag at the
 * starting depth and logs parse or I/O failures instead of throwing. Fields not found or not
 * reached stay null.
 */
package com.beldetro.pro.extensions;

import com.beldetro.pro.helpers.Logger;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReadExtensionProvider extends ExtensionElementProvider<ReadExtensionElement> {

    public ReadExtensionProvider() {
        super();
    }

    @Override
    public ReadExtensionElement parse(final XmlPullParser parser, final int initialDepth) throws XmlPullParserException, IOException, SmackException {
        String id = null;
        String receiverId = null;
        String receiverType = null;
        try {
            int eventType = parser.getEventType();
            // Read until the closing tag at the starting depth.
            while (true) {
                // For non-tag events the name may be null, which is harmless because it is
                // compared only on START_TAG.
                String elementName = parser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (elementName.equalsIgnoreCase("read")) {
                        id = parser.getAttributeValue(null, "id");
                        receiverId = parser.getAttributeValue(null, "receiverId");
                        // The receiver type comes from the "type" attribute, so setReceiverType
                        // receives whatever that attribute holds.
                        receiverType = parser.getAttributeValue(null, "type");
                    }
                } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                    // Stopping on the closing tag at initialDepth leaves the parser on the
                    // extension's own end tag.
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // After a failure the method still returns an element, with any unread values null.
            Logger.error("Presence Data Processing Exception : " + e.getMessage());
        }
        final ReadExtensionElement readExtensionElement = new ReadExtensionElement();
        readExtensionElement.setMessageId(id);
        readExtensionElement.setReceiverId(receiverId);
        readExtensionElement.setReceiverType(receiverType);
        return readExtensionElement;
    }

}
