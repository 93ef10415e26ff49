/*
 * Parses hand-written XML stanzas with Smack after the XMPPConnectionService setup has registered
 * its providers, so custom elements come back as their extension types. It checks three things:
 * receipts read through ReceiptsListener, a user extension that keeps XML special characters, and
 * which of the eight filters accepts each stanza kind. registerProviders must run before each
 * parse.
 */
package com.beldetro.pro.core

import com.beldetro.pro.extensions.UserExtensionElement
import com.beldetro.pro.filters.CarbonGroupJoinFilter
import com.beldetro.pro.filters.ChatStatesFilter
import com.beldetro.pro.filters.ConflictIQFilter
import com.beldetro.pro.filters.MessageDataFilter
import com.beldetro.pro.filters.PresenceDataFilter
import com.beldetro.pro.filters.PubSubDataFilter
import com.beldetro.pro.filters.ReceiptsFilter
import com.beldetro.pro.filters.SettingsFilter
import com.beldetro.pro.listeners.ReceiptsListener
import com.beldetro.pro.models.User
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.util.PacketParserUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Stanzas as the XMPP connection parses them, with the providers it registers, and where the
 * filters it registers send them.
 */
@RunWith(RobolectricTestRunner::class)
class StanzaRulesTest {

    /**
     * A user extension element whose content is the user as JSON; it is appended to several
     * stanzas below.
     */
    private val user = """<user xmlns='com.beldetro.models:User'>{"uid":"7","name":"Ann","status":"online"}</user>"""

    @Before
    fun registerProviders() {
        // Init followed by createXMPPConnection is where the providers get registered, with a
        // localhost connection on port 5222.
        XMPPConnectionService.init(RuntimeEnvironment.getApplication(), AppSettings.AppSettingsBuilder().build())
        XMPPConnectionService.getInstance().createXMPPConnection(
            Settings.fromJson(JSONObject("""{"chatHost":"localhost","jidHost":"localhost","chatPort":"5222"}""")))
    }

    private fun parse(xml: String): Stanza = PacketParserUtils.parseStanza(xml)

    /**
     * Feeds one stanza straight to a fresh ReceiptsListener and returns the eight values it
     * reported. If the listener never reports, the list stays empty.
     */
    private fun receipt(xml: String): List<Any?> {
        var receipt: List<Any?> = emptyList()
        object : ReceiptsListener() {
            override fun onMessageReceiptReceived(messageId: String?, senderId: String?, user: User?, receiverId: String?,
                                                  receiverType: String?, receiptTime: Long, type: String?) {
                receipt = listOf(messageId, senderId, user?.uid, user?.name, receiverId, receiverType, receiptTime, type)
            }
        }.processPacket(parse(xml))
        return receipt
    }

    @Test
    fun receiptsAreReadWithTheirSenderAndTime() {
        // For a chat message the sender is the full from address, and the time is read from
        // deliveredAt.
        assertEquals(listOf("12", "7@localhost/Android-1", "7", "Ann", "42", "user", 1700000000L, "delivered"), receipt(
            "<message from='7@localhost/Android-1' to='42@localhost' type='chat'>" +
                "<delivered xmlns='urn:xmpp:receipts' id='12' receiverId='42' type='user'/>" +
                "<deliveredAt xmlns='jabber:client'>1700000000</deliveredAt>$user</message>"))
        // For a groupchat the sender is the resource part after the room's '/', the receiver is
        // the group id g1, and the time comes from readAt.
        assertEquals(listOf("13", "7@localhost", "7", "Ann", "g1", "group", 1700000060L, "read"), receipt(
            "<message from='g1@conference.localhost/7@localhost' to='42@localhost' type='groupchat'>" +
                "<read xmlns='urn:xmpp:receipts' id='13' receiverId='g1' type='group'/>" +
                "<readAt xmlns='jabber:client'>1700000060</readAt>$user</message>"))
    }

    @Test
    fun aUsersNameWithXmlCharactersSurvivesTheStanza() {
        // A name with an ampersand and angle brackets must come back unchanged after toXML and
        // parsing.
        val element = UserExtensionElement().apply { user = User().apply { uid = "7"; name = "Ann & <Bo>" } }
        val message = parse("<message from='7@localhost/a' type='chat'>${element.toXML()}</message>")
        assertEquals("Ann & <Bo>", message.getExtension<UserExtensionElement>("user", "com.beldetro.models:User").user.name)
    }

    @Test
    fun eachStanzaGoesToItsFilter() {
        val filters = mapOf(
            "message" to MessageDataFilter(), "receipt" to ReceiptsFilter(), "typing" to ChatStatesFilter(),
            "pubsub" to PubSubDataFilter(), "conflict" to ConflictIQFilter(), "groupJoin" to CarbonGroupJoinFilter(),
            "settings" to SettingsFilter(), "presence" to PresenceDataFilter())
        // Each stanza is mapped to the labels of the filters that must accept it. A message with a
        // delay element is accepted by none, and a body with a receipt request still counts as a
        // plain message.
        val stanzas = mapOf(
            "<message from='7@localhost/a' type='chat'><body>{\"id\":1}</body>$user</message>" to listOf("message"),
            "<message from='7@localhost/a' type='chat'><body>{\"id\":1}</body><request xmlns='urn:xmpp:receipts'/></message>" to listOf("message"),
            "<message from='7@localhost/a' type='chat'><body>{\"id\":1}</body><delay xmlns='urn:xmpp:delay' stamp='2026-01-01T00:00:00Z'/></message>" to listOf(),
            "<message from='7@localhost/a' type='chat'><delivered xmlns='urn:xmpp:receipts' id='1' receiverId='42' type='user'/></message>" to listOf("receipt"),
            "<message from='7@localhost/a' type='chat'><read xmlns='urn:xmpp:receipts' id='1' receiverId='42' type='user'/></message>" to listOf("receipt"),
            "<message from='7@localhost/a' type='chat'><composing xmlns='http://jabber.org/protocol/chatstates'/>$user</message>" to listOf("typing"),
            "<message from='pubsub.localhost'><event xmlns='http://jabber.org/protocol/pubsub#event'><items node='users'><item id='7'>$user</item></items></event></message>" to listOf("pubsub"),
            "<iq type='error' id='b1'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/><error type='cancel'><conflict xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>" to listOf("conflict"),
            "<iq type='set' id='j1'><muc_join xmlns='beldetro.io.muc.join'>g1@conference.localhost</muc_join></iq>" to listOf("groupJoin"),
            "<iq type='set' id='s1'><settings xmlns='com.beldetro:settings'/></iq>" to listOf("settings"),
            "<presence from='7@localhost/a'/>" to listOf("presence"))
        for ((xml, expected) in stanzas) {
            val stanza = parse(xml)
            // The XML is the assertion message, and mapOf keeps insertion order, so the accepted
            // labels are listed in the filters' order.
            assertEquals(xml, expected, filters.filter { it.value.accept(stanza) }.keys.toList())
        }
    }
}
