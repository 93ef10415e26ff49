/*
 * Reads a "user" extension by remembering the text inside the element and converting it to a User
 * with User.fromJson when the closing "user" tag arrives. It stops at the end tag at the starting
 * depth and returns a UserExtensionElement even if parsing failed, in which case the user is null.
 */
package com.beldetro.pro.extensions;

import com.beldetro.pro.helpers.Logger;
import com.beldetro.pro.models.User;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserExtensionProvider extends ExtensionElementProvider<UserExtensionElement> {

    private static final String TAG = "UserExtensionProvider";

    public UserExtensionProvider(){
        super();
    }

    @Override
    public UserExtensionElement parse(final XmlPullParser parser, final int initialDepth) throws XmlPullParserException, IOException, SmackException {
        User user = null;
        // Holds only the most recent TEXT event; each new one overwrites it, and this value is
        // what fromJson receives.
        String data = null;
        try {
            int eventType = parser.getEventType();
            // Read until the closing tag at the starting depth.
            while (true) {
                String elementName = parser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    // Each start tag, including the user element itself, is logged on the error
                    // channel as a trace.
                    Logger.error(TAG, "START_TAG " + elementName);
                }
                else if(eventType == XmlPullParser.TEXT) {
                    data = parser.getText();
                }
                else if (eventType == XmlPullParser.END_TAG) {
                    // On END_TAG getName gives the closing tag's name, so this comparison never
                    // sees null.
                    if (elementName.equalsIgnoreCase("user")) {
                        user = User.fromJson(data);
                    }
                    // This check comes after the conversion so that the user element's own end
                    // tag, at initialDepth, is converted before the loop exits.
                    if (parser.getDepth() == initialDepth) {
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // The error is logged and user keeps its last value, usually null, and calling toXML
            // on such an element would dereference that null.
            Logger.error("User Data Processing Exception : " + e.getMessage());
        }

        UserExtensionElement userExtensionElement = new UserExtensionElement();
        userExtensionElement.setUser(user);
        return userExtensionElement;
    }
}
