package com.beldetro.pro.listeners;

import com.beldetro.pro.helpers.Logger;

import java.io.StringReader;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Hands on the User JSON of a published item: the text of its &lt;user
 * xmlns='com.beldetro.models:User'&gt; payload.
 */
public abstract class PubSubDataListener implements StanzaListener {

    @Override
    public void processPacket(Stanza stanza) {
        String text = null;
        try {
            XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(new StringReader(stanza.toXML().toString()));
            for (int eventType = xpp.next(); eventType != XmlPullParser.END_DOCUMENT && text == null; eventType = xpp.next()) {
                if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("user")) {
                    text = xpp.nextText();
                }
            }
        } catch (Exception e) {
            Logger.error("PubSub Data Processing Exception : " + e.getMessage());
        }
        if (text != null) {
            onPubSubDataReceived(text);
        }
    }

    public abstract void onPubSubDataReceived(String payload);
}
