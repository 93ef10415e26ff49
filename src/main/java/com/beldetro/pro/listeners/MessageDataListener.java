/*
 * Delivers the body of incoming data messages to a subclass through onMessageReceived.
 * processPacket first handles carbon copies: a carbon is dropped unless it comes from the user's
 * own account, and otherwise it is replaced by the message forwarded inside its sent or received
 * element. The message that results is then skipped if BeldeTroUtils.isMyMessage flags it, and its
 * body, which may be null, is passed on.
 */
package com.beldetro.pro.listeners;

import com.beldetro.pro.helpers.Logger;
import com.beldetro.pro.utils.BeldeTroUtils;

import java.io.IOException;
import java.io.StringReader;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class MessageDataListener implements StanzaListener {

    private static final String TAG = MessageDataListener.class.getSimpleName();


    /**
     * Walks the serialized stanza and returns the text of the last TEXT event seen, which need not
     * be the body. It returns null when there is no text or when a parse error occurs; the error
     * is logged.
     */
    private String getBodyFromForwardedMessage(Stanza stanza) {
        String forwardedData = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(stanza.toXML().toString()));
            int eventType = xpp.next();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        Logger.error("Xml Tag : " + xpp.getName());
                        break;

                    case XmlPullParser.TEXT:
                        Logger.error(TAG, "Forwarded Body : " + xpp.getText());
                        forwardedData = xpp.getText();
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Logger.error("Message Data Processing Exception : " + e.getMessage());
        }
        return forwardedData;
    }


    /**
     * Compares from with the bare form of to. For example, from "u1@host" and to "u1@host/phone"
     * gives bare "u1@host" and so true, while from "u2@host" gives false; a null on either side
     * gives false.
     */
    private static boolean isCarbonFromOwnAccount(Stanza stanza) {
        String from = stanza.getFrom();
        String to = stanza.getTo();
        if (from == null || to == null) {
            return false;
        }
        int slash = to.indexOf('/');
        String bareTo = slash >= 0 ? to.substring(0, slash) : to;
        return from.equalsIgnoreCase(bareTo);
    }

    @Override
    public void processPacket(Stanza stanza) {
        if (BeldeTroUtils.isCarbonMessage(stanza)) {
            if (!isCarbonFromOwnAccount(stanza)) {
                return;
            }
            // Sent carbons are checked first; a carbon with neither element stays as the wrapper
            // stanza.
            if (stanza.hasExtension("sent", "urn:xmpp:carbons:2")) {
                stanza = ((CarbonExtension) stanza.getExtension("sent", "urn:xmpp:carbons:2")).getForwarded().getForwardedPacket();

            } else if (stanza.hasExtension("received", "urn:xmpp:carbons:2")) {
                stanza = ((CarbonExtension) stanza.getExtension("received", "urn:xmpp:carbons:2")).getForwarded().getForwardedPacket();
            }
        }
        // This check runs after unwrapping, so it applies to the forwarded message rather than to
        // the carbon.
        if (BeldeTroUtils.isMyMessage(stanza)) {
            return;
        }

        // The cast assumes the stanza, or the message unwrapped from it, is a Message.
        onMessageReceived(((Message) stanza).getBody());
    }

    public abstract void onMessageReceived(String data);

}
