package com.beldetro.pro.listeners;

import com.beldetro.pro.helpers.Logger;

import java.io.StringReader;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Hands on the room JID that a muc_join IQ carries as its text.
 */
public abstract class CarbonGroupJoinListener implements StanzaListener {

    @Override
    public void processPacket(Stanza stanza) {
        String text = null;
        try {
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(new StringReader(stanza.toXML().toString()));
            for (int eventType = xpp.next(); eventType != XmlPullParser.END_DOCUMENT && text == null; eventType = xpp.next()) {
                if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("muc_join")) {
                    text = xpp.nextText();
                }
            }
        } catch (Exception e) {
            Logger.error("Group Join Processing Exception : " + e.getMessage());
        }
        if (text != null) {
            onCarbonGroupJoined(text);
        }
    }

    public abstract void onCarbonGroupJoined(String groupJid);
}
