/*
 * End-to-end tests of the one-to-one message list. logIn sets up the SDK, the driver and store
 * users, the driver's login and the store's own XMPP session, and logOut closes both. Every
 * asynchronous step is awaited with waitUntil, and the tests check both what the store's
 * connection received and what the screen's list shows.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_list

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldetro.pro.core.AppSettings
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.core.ChatService
import com.beldetro.pro.core.ChatService.api
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.User
import com.beldetro.pro.uikit.R
import org.jivesoftware.smack.filter.MessageTypeFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The driver's chat screen, opened as the home screen opens it, against the chat service that
 * chat/start.sh runs. The other user is a plain XMPP client that talks to the service as the SDK does.
 */
@RunWith(RobolectricTestRunner::class)
class BeldeTroMessageListActivityTest {

    private val driver = user("Dan")
    private val store = user("Corner shop")
    private lateinit var storeToken: String
    private lateinit var storeConnection: XMPPTCPConnection
    /**
     * Written by the connection's stanza listener on its own thread while the test thread reads
     * it, hence a copy-on-write list.
     */
    private val storeReceived = CopyOnWriteArrayList<String>()

    /**
     * Uids are the first 8 characters of a random UUID, so each test instance creates new users on
     * the shared service.
     */
    private fun user(name: String) = User().apply { uid = UUID.randomUUID().toString().substring(0, 8); this.name = name }

    /** Runs the main looper until the condition holds. */
    private fun waitUntil(condition: () -> Boolean) {
        // Gives up after 20 seconds, polling every 20 ms, so a condition that never holds fails
        // the test instead of hanging it.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Turns a callback SDK call into a return value, and an error fails the test at once with its
     * message. A success whose value is null never ends the wait and times out.
     */
    private fun <T> await(call: (BeldeTro.CallbackListener<T>) -> Unit): T {
        var result: T? = null
        call(object : BeldeTro.CallbackListener<T>() {
            override fun onSuccess(t: T) { result = t }
            override fun onError(e: BeldeTroException) = throw AssertionError(e.message)
        })
        waitUntil { result != null }
        return result!!
    }

    @Before
    fun logIn() {
        val appSettings = AppSettings.AppSettingsBuilder().subscribePresenceForAllUsers().setRegion("us").build()
        await<String> { BeldeTro.init(RuntimeEnvironment.getApplication(), "YOUR_BELDETRO_APP_ID", appSettings, it) }
        await<User> { BeldeTro.createUser(driver, "YOUR_BELDETRO_AUTH_KEY", it) }
        await<User> { BeldeTro.createUser(store, "YOUR_BELDETRO_AUTH_KEY", it) }
        await<User> { BeldeTro.login(driver.uid, "YOUR_BELDETRO_AUTH_KEY", it) }
        // The store's token comes straight from the service's REST API, not the SDK, and is used
        // later to post its reply.
        val auth = api("POST", "auth", JSONObject().put("uid", store.uid))
        storeToken = auth.getString("authToken")
        storeConnection = ChatService.client(auth)
        // Keeps only the bodies of chat-type messages; one without a body is skipped. The listener
        // is attached before connect and login, so it is active from the start of the session.
        storeConnection.addAsyncStanzaListener({ (it as Message).body?.let { body -> storeReceived += body } }, MessageTypeFilter.CHAT)
        storeConnection.connect().login()
        // Setup returns only once the service reports the store online, so tests can expect the
        // Online status.
        waitUntil { api("GET", "users/${store.uid}").getString("status") == "online" }
    }

    @After
    fun logOut() {
        storeConnection.disconnect()
        await<String> { BeldeTro.logout(it) }
    }

    /** The screen with the store, started as the home screen starts it, with the store as BeldeTro.getUser gives it. */
    private fun openChat(): BeldeTroMessageListActivity {
        val found = await<User> { BeldeTro.getUser(store.uid, it) }
        return Robolectric.buildActivity(BeldeTroMessageListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BeldeTroMessageListActivity::class.java)
                .putExtra("uid", store.uid).putExtra("avatar", found.avatar).putExtra("status", found.status)
                .putExtra("name", found.name).putExtra("type", "user")).setup().get()
    }

    private fun send(screen: BeldeTroMessageListActivity, text: String) {
        screen.findViewById<EditText>(R.id.et_compose_box).setText(text)
        screen.findViewById<View>(R.id.btn_send).performClick()
    }

    /**
     * Binds each adapter position into a fresh holder of view type 0, so the texts are read
     * without layout. Every row must have a tv_message view.
     */
    private fun texts(screen: BeldeTroMessageListActivity): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.rv_message_list)
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }
            holder.itemView.findViewById<TextView>(R.id.tv_message).text.toString()
        }
    }

    private fun storeTexts() = storeReceived.map { JSONObject(it).getJSONObject("data").getString("text") }

    @Test
    fun messagesGoBothWaysWhileTheScreenIsOpenAndStayInIt() {
        val screen = openChat()
        assertEquals(listOf("Corner shop", "Online"), listOf(R.id.tv_name, R.id.tv_status).map { screen.findViewById<TextView>(it).text.toString() })

        send(screen, "On my way")
        waitUntil { storeTexts().isNotEmpty() }
        assertEquals(listOf("On my way"), storeTexts())
        assertEquals("", screen.findViewById<EditText>(R.id.et_compose_box).text.toString())

        // The reply is first stored through the REST API as the store. Then the stored message's
        // JSON is pushed as the body of a chat stanza to the driver's JID.
        val reply = api("POST", "messages", JSONObject().put("receiver", driver.uid).put("receiverType", "user")
            .put("category", "message").put("type", "text").put("data", JSONObject().put("text", "Thanks")), storeToken)
        storeConnection.sendStanza(Message(driver.uid + "@localhost", Message.Type.chat).apply { body = reply.toString() })
        waitUntil { texts(screen).size == 2 }
        assertEquals(listOf("On my way", "Thanks"), texts(screen))

        // A newly opened screen is expected to list both messages too.
        val again = openChat()
        waitUntil { texts(again).size == 2 }
        assertEquals(listOf("On my way", "Thanks"), texts(again))
    }

    @Test
    fun emptyMessageIsNotSent() {
        val screen = openChat()

        // Whitespace only; the expected results show it reaches neither the store nor the list.
        send(screen, "  ")
        send(screen, "Here")
        waitUntil { storeTexts().isNotEmpty() && texts(screen).isNotEmpty() }
        assertEquals(listOf("Here"), storeTexts())
        assertEquals(listOf("Here"), texts(screen))
    }
}
