package com.beldetro.pro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldetro.pro.core.Settings;
import com.beldetro.pro.models.CurrentUser;
import com.beldetro.pro.models.User;
import com.beldetro.pro.repo.CurrentUserRepo;
import com.beldetro.pro.repo.SettingsRepo;

import com.beldetro.pro.helpers.Logger;

import java.io.StringReader;
import java.util.Locale;
import java.util.UUID;

import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Names on the XMPP server. A user's identity (the local part of its JID) is its uid in lower
 * case, on the chat service's JID host; a group's room is its guid on "conference." and that host;
 * in a room each user's nickname is its bare JID.
 */
public class BeldeTroUtils {

    /**
     * Shared by every caller and guarded by the class lock through the synchronized getResource.
     */
    private static String resource;

    public static String getFinalChatHost(Settings settings) {
        return settings.getChatHost();
    }

    public static String getFinalJidHost(Settings settings) {
        return settings.getJidHost();
    }

    /**
     * This device's XMPP resource; regenerate makes a new one (after a resource conflict).
     */
    public static synchronized String getResource(boolean regenerate) {
        if (resource == null || regenerate) {
            // "Android-" plus the first 8 hex digits of a random UUID, e.g. "Android-1f3a9c02".
            // Kept until regenerate is passed.
            resource = "Android-" + UUID.randomUUID().toString().substring(0, 8);
        }
        return resource;
    }

    public static String getJidFromId(String uid) {
        // Locale.ROOT keeps the lowering the same on every device locale; with a Turkish locale,
        // "I" would otherwise not become "i".
        return uid.toLowerCase(Locale.ROOT);
    }

    public static String getBareJidFromIdentity(String identity) {
        return identity + "@" + getFinalJidHost(SettingsRepo.getSettings());
    }

    /**
     * The logged-in user's bare JID, or null.
     */
    public static String getLoggedInUserJid() {
        CurrentUser currentUser = CurrentUserRepo.getCurrentUser();
        return currentUser != null ? getBareJidFromIdentity(currentUser.getIdentity()) : null;
    }

    public static String getFullJid(Context context, String identity) {
        return getBareJidFromIdentity(identity) + "/" + getResource(false);
    }

    public static String getMUCHost() {
        return "conference." + getFinalJidHost(SettingsRepo.getSettings());
    }

    /**
     * The bare room JID.
     */
    public static String getFullMUCJid(String guid) {
        // e.g. guid "Team1" gives "team1@conference." followed by the JID host.
        return guid.toLowerCase(Locale.ROOT) + "@" + getMUCHost();
    }

    public static String getGUIDFromMUC(String roomJid) {
        return getUIDFromJID(roomJid);
    }

    public static String getUIDFromJID(String jid) {
        // Everything before the first '@'. With no '@', substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        return jid.substring(0, jid.indexOf('@'));
    }

    public static String getJIDWithoutResource(String jid) {
        int slash = jid.indexOf('/');
        // "bob@host/res" gives "bob@host". A JID without '/' comes back unchanged.
        return slash >= 0 ? jid.substring(0, slash) : jid;
    }

    /**
     * A room occupant's nickname, the resource of its room JID: that user's bare JID.
     */
    public static String getNicknameFromGroupJid(String occupantJid) {
        // With no '/', indexOf gives -1, so the whole string is returned.
        return occupantJid.substring(occupantJid.indexOf('/') + 1);
    }

    public static String getJidFromNickName(String occupantJid) {
        return getNicknameFromGroupJid(occupantJid);
    }

    public static String getNodeForAllUsers() {
        return "users";
    }

    public static String getNodeForRole(String role) {
        return "role." + role;
    }

    public static User getuserFromVCard(VCard vCard) {
        User user = new User();
        user.setUid(getUIDFromJID(vCard.getFrom()));
        user.setName(vCard.getNickName());
        return user;
    }

    public static String getXmppIdFromMessageId(int messageId) {
        return String.valueOf(messageId);
    }

    public static int getMessageIdFromXmppId(String xmppId) {
        // Inverse of getXmppIdFromMessageId. Non-numeric or out-of-range ids throw
        // NumberFormatException.
        return Integer.parseInt(xmppId);
    }

    public static boolean isConnectedToNetwork(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isPubSubStanza(Stanza stanza) {
        // Plain text search of the serialized stanza. It matches only single-quoted xmlns, and
        // also any namespace starting with this one, e.g. ".../pubsub#event".
        return stanza.toXML().toString().contains("xmlns='http://jabber.org/protocol/pubsub");
    }

    public static boolean isCarbonMessage(Stanza stanza) {
        return stanza.hasExtension("urn:xmpp:carbons:2");
    }

    /**
     * Sent by the logged-in user: from its own JID, or in a room under its nickname.
     */
    public static boolean isMyMessage(Stanza stanza) {
        String me = getLoggedInUserJid();
        String from = stanza.getFrom();
        // First case: a message from the user's own JID on any resource. Second: a room message
        // whose nickname is the user's bare JID. Both compare without case.
        return me != null && from != null && (getJIDWithoutResource(from).equalsIgnoreCase(me)
                || from.toLowerCase(Locale.ROOT).endsWith("/" + me.toLowerCase(Locale.ROOT)));
    }

    /**
     * The text of the stanza's first element of that name, or null.
     */
    public static String getElementText(Stanza stanza, String name) {
        try {
            // Parses the serialized stanza again. Any failure is logged and gives null, the same
            // as no such element.
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(new StringReader(stanza.toXML().toString()));
            for (int eventType = xpp.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
                if (eventType == XmlPullParser.START_TAG && xpp.getName().equals(name)) {
                    // nextText needs a text-only element; one with child elements throws and ends
                    // in the catch.
                    return xpp.nextText();
                }
            }
        } catch (Exception e) {
            Logger.error("Stanza Processing Exception : " + e.getMessage());
        }
        return null;
    }
}
