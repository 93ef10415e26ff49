/*
 * Reports delivery and read receipts through a single onMessageReceiptReceived callback.
 * processPacket unwraps carbons the same way MessageDataListener does and drops the stanza if
 * BeldeTroUtils.isMyMessage flags it. It then reads the message id, receiver id, receiver type and
 * an optional timestamp from the delivered or read extension. It also picks up an optional
 * forwarded User and derives the sender id before making the call. Parser and I/O errors are
 * logged, and no callback is made.
 */
package com.beldetro.pro.listeners;

import com.beldetro.pro.extensions.DeliveredAtExtensionElement;
import com.beldetro.pro.extensions.DeliveredExtensionElement;
import com.beldetro.pro.extensions.ReadAtExtensionElement;
import com.beldetro.pro.extensions.ReadExtensionElement;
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
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class ReceiptsListener implements StanzaListener {

    private static final String TAG = ReceiptsListener.class.getSimpleName();

    /**
     * Carbons pass only when from equals the bare form of to; for example, from "u1@host" with to
     * "u1@host/tab" passes.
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
    public void processPacket(Stanza stanza) throws SmackException.NotConnectedException {
        // Defaults to "delivered"; it is changed to "read", or to null when the stanza has neither
        // receipt extension.
        String receiptType = "delivered";
        if (BeldeTroUtils.isCarbonMessage(stanza)) {
            if (!isCarbonFromOwnAccount(stanza)) {
                return;
            }
            if (stanza.hasExtension("sent", "urn:xmpp:carbons:2")) {
                stanza = ((CarbonExtension) stanza.getExtension("sent", "urn:xmpp:carbons:2")).getForwarded().getForwardedPacket();
            } else if (stanza.hasExtension("received", "urn:xmpp:carbons:2")) {
                stanza = ((CarbonExtension) stanza.getExtension("received", "urn:xmpp:carbons:2")).getForwarded().getForwardedPacket();
            }
        }
        // This check runs after any unwrapping, so it looks at the forwarded message.
        if (BeldeTroUtils.isMyMessage(stanza)) {
            return;
        }
        try {
            String messageId = null;
            String receiverId = null;
            String receiverType = null;
            User forwardedUser = null;
            // Stays 0 when the receipt has no deliveredAt or readAt extension.
            long time = 0L;
            // Creating and priming this parser can throw XmlPullParserException, and that ends
            // processing without a callback.
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(false);
            XmlPullParser xpp = factory.newPullParser();
            Logger.error(TAG, "Final Stanza : " + stanza.toXML());
            xpp.setInput(new StringReader(stanza.toXML().toString()));
            xpp.next();

            // The delivered extension is checked before read, so a stanza that carries both is
            // reported as delivered.
            if (stanza.hasExtension("delivered", "urn:xmpp:receipts")) {
                messageId = ((DeliveredExtensionElement) stanza.getExtension("delivered", "urn:xmpp:receipts")).getMessageId();
                receiverId = ((DeliveredExtensionElement) stanza.getExtension("delivered", "urn:xmpp:receipts")).getReceiverId();
                receiverType = ((DeliveredExtensionElement) stanza.getExtension("delivered", "urn:xmpp:receipts")).getType();
                if (stanza.hasExtension("deliveredAt", "jabber:client")) {
                    time = ((DeliveredAtExtensionElement) stanza.getExtension("deliveredAt", "jabber:client")).getDeliveredAt();
                }
            } else if (stanza.hasExtension("read", "urn:xmpp:receipts")) {
                messageId = ((ReadExtensionElement) stanza.getExtension("read", "urn:xmpp:receipts")).getMessageId();
                receiverId = ((ReadExtensionElement) stanza.getExtension("read", "urn:xmpp:receipts")).getReceiverId();
                receiverType = ((ReadExtensionElement) stanza.getExtension("read", "urn:xmpp:receipts")).getReceiverType();
                if (stanza.hasExtension("readAt", "jabber:client")) {
                    time = ((ReadAtExtensionElement) stanza.getExtension("readAt", "jabber:client")).getReadAt();
                }
                receiptType = "read";
            } else {
                // With neither extension, the callback still fires, with a null messageId,
                // receiver fields and type and a time of 0.
                receiptType = null;
            }
            // forwardedUser stays null when the stanza has no User extension.
            if (stanza.hasExtension("user", "com.beldetro.models:User")) {
                forwardedUser = ((UserExtensionElement) stanza.getExtension("user", "com.beldetro.models:User")).getUser();
            }

            // For a groupchat message, from is a room address, so the sender id is the nickname
            // taken from it; for any other type the full from value is used, resource included.
            String senderId = ((Message) stanza).getType().equals(Message.Type.groupchat) ?
                    BeldeTroUtils.getNicknameFromGroupJid(stanza.getFrom()) : stanza.getFrom();

            onMessageReceiptReceived(messageId, senderId, forwardedUser, receiverId, receiverType, time, receiptType);

        } catch (XmlPullParserException | IOException e) {
            Logger.error("Message Data Processing Exception : " + e.getMessage());
        }

    }


    /**
     * Any of the string arguments and the user may be null, and receiptTime is 0 when no timestamp
     * was present.
     */
    public abstract void onMessageReceiptReceived(String messageId, String senderId, User user,
                                                         String receiverId, String receiverType,
                                                         long receiptTime,
                                                         String type);

}
