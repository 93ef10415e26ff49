/*
 * Turns chat-state stanzas into typing callbacks for a subclass. processPacket drops the stanza
 * when BeldeTroUtils.isMyMessage is true; otherwise processStanza walks its serialized XML with a
 * namespace-aware pull parser. The message start tag fixes the sender, the receiver and whether
 * the receiver is a "user" or a "group". A later composing or paused start tag then fires
 * onTypingStarted or onTypingStopped with those values, the optional User extension and the body
 * parsed as JSON. Parser and I/O errors are logged, and a JSON error prints a stack trace; in all
 * these cases the walk ends.
 */
package com.beldetro.pro.listeners;

import com.beldetro.pro.extensions.UserExtensionElement;
import com.beldetro.pro.helpers.Logger;
import com.beldetro.pro.models.User;
import com.beldetro.pro.utils.BeldeTroUtils;

import java.io.IOException;
import java.io.StringReader;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Subclasses supply the two typing callbacks; this class does only the parsing and routing.
 */
public abstract class ChatStatesMessageListener implements StanzaListener {

    private void processStanza(Stanza stanza) {
        try {
            String uid = null;
            User user = null;
            String receiverId = null;
            String receiverType = null;
            JSONObject dataObject = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(stanza.toXML().toString()));
            // The parser starts in START_DOCUMENT, so this first next() moves it to the root
            // message tag before the loop begins.
            int eventType = xpp.next();
            // The User extension is read once, before the walk, and stays null when the stanza
            // does not carry it.
            if (stanza.hasExtension("user", "com.beldetro.models:User")) {
                user = ((UserExtensionElement) stanza.getExtension("user", "com.beldetro.models:User")).getUser();
            }
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        Logger.error("Xml Tag : " + xpp.getName());
                        if (xpp.getName().equalsIgnoreCase("message")) {
                            // A message without a type attribute is a normal one-to-one
                            // message, handled as "chat". Any other type is treated as a group
                            // message.
                            if (xpp.getAttributeValue(null, "type") == null || xpp.getAttributeValue(null, "type").equalsIgnoreCase("chat")) {
                                // For one-to-one chat the full from value is passed unchanged as
                                // the uid, and the receiver id is derived from the to JID.
                                uid = stanza.getFrom();
                                receiverId = BeldeTroUtils.getUIDFromJID(stanza.getTo());
                                receiverType = "user";
                            } else {
                                // For a group message, from is the room address, so both the
                                // sender's JID and the group id are derived from it.
                                uid = BeldeTroUtils.getJidFromNickName(stanza.getFrom());
                                receiverId = BeldeTroUtils.getGUIDFromMUC(stanza.getFrom());
                                receiverType = "group";
                            }
                        }
                        // This runs on every start tag, so the body is parsed again each time; a
                        // body that is not JSON throws here and ends the walk before any composing
                        // or paused tag is reached.
                        if (((Message) stanza).getBody() != null) {
                            dataObject = new JSONObject((((Message) stanza).getBody()));
                        }
                        // Composing and paused are children of the message element, so uid and the
                        // receiver fields are already set when a callback fires; other chat states
                        // fire nothing.
                        if (xpp.getName().equalsIgnoreCase("composing")) {
                            onTypingStarted(uid, user, receiverId, receiverType, dataObject);
                        } else if (xpp.getName().equalsIgnoreCase("paused")) {
                            onTypingStopped(uid, user, receiverId, receiverType, dataObject);
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Logger.error("Message Data Processing Exception : " + e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processPacket(Stanza stanza) throws SmackException.NotConnectedException {
        if (BeldeTroUtils.isMyMessage(stanza)) {
            return;
        }
        processStanza(stanza);
    }

    public abstract void onTypingStarted(String uid, User user, String receiverId, String receiverType, JSONObject dataObject);

    public abstract void onTypingStopped(String uid, User user, String receiverId, String receiverType, JSONObject dataObject);

}
