/*
 * Calls the BeldeTro SDK's user, login, logout, presence and message-polling jobs against a
 * running chat service. It checks both the callbacks and the SDK state behind them, such as the
 * XMPP connection and the logged-in user. Each test starts from init in @Before and ends with
 * logout in @After when someone is still logged in. await turns a callback into a return value by
 * pumping the Robolectric main looper until a callback arrives, while waitFor only polls a
 * condition. ChatService supplies a second device through the service's REST API and a plain XMPP
 * client.
 */
package com.beldetro.pro.core

import android.os.Looper
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.BaseMessage
import com.beldetro.pro.models.CurrentUser
import com.beldetro.pro.models.TextMessage
import com.beldetro.pro.models.User
import com.beldetro.pro.repo.CurrentUserRepo
import com.beldetro.pro.repo.SettingsRepo
import org.jivesoftware.smackx.pubsub.PubSubManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chat jobs as the app calls them, against the chat service that chat/start.sh runs.
 */
@RunWith(RobolectricTestRunner::class)
class BeldeTroTest {

    /**
     * Holds what one callback delivered: result from onSuccess or error from onError, with the
     * other left null.
     */
    private class Answer<T>(val result: T?, val error: BeldeTroException?)

    /** Runs the call and the main looper until its callback came, which must be on the main thread. */
    private fun <T> await(call: (BeldeTro.CallbackListener<T>) -> Unit): Answer<T> {
        /**
         * Set by whichever callback runs; the loop below stops as soon as it is non-null.
         */
        var answer: Answer<T>? = null
        call(object : BeldeTro.CallbackListener<T>() {
            override fun onSuccess(t: T) {
                // Each callback must arrive on the main thread; an assertion failure here happens
                // inside the looper idle below.
                assertTrue(Looper.getMainLooper().isCurrentThread)
                answer = Answer(t, null)
            }

            override fun onError(e: BeldeTroException) {
                assertTrue(Looper.getMainLooper().isCurrentThread)
                answer = Answer(null, e)
            }
        })
        /**
         * Up to 20 s of wall time; each round sleeps 20 ms and then idles the main looper, so
         * callbacks posted from worker threads get to run.
         */
        val deadline = System.currentTimeMillis() + 20_000
        while (answer == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        /**
         * With no callback before the deadline, the test fails with "no callback".
         */
        return answer ?: throw AssertionError("no callback")
    }

    private fun user(name: String) = User().apply {
        // The first eight characters of a random UUID, so each test creates users that no earlier
        // run has made.
        uid = UUID.randomUUID().toString().substring(0, 8)
        this.name = name
        avatar = "https://delivery.example/$name.png"
    }

    /**
     * The !! fails the test if creation reported an error.
     */
    private fun created(name: String): User =
        await<User> { BeldeTro.createUser(user(name), "YOUR_BELDETRO_AUTH_KEY", it) }.result!!

    @Before
    fun init() {
        // Presence is subscribed for all users, which
        // anotherUsersSignOnAndOffReachTheSdksPresenceListener relies on.
        val appSettings = AppSettings.AppSettingsBuilder().subscribePresenceForAllUsers().setRegion("us").build()
        val init = await<String> { BeldeTro.init(RuntimeEnvironment.getApplication(), "YOUR_BELDETRO_APP_ID", appSettings, it) }
        assertNull(init.error)
    }

    @After
    fun logout() {
        // Logs out only when a user is still logged in, since several tests never log in.
        if (BeldeTro.getLoggedInUser() != null) {
            await<String> { BeldeTro.logout(it) }
        }
    }

    @Test
    fun createdUserIsFetched() {
        val user = created("Ann")

        val fetched = await<User> { BeldeTro.getUser(user.uid, it) }.result!!
        assertEquals(listOf(user.uid, "Ann", "https://delivery.example/Ann.png"), listOf(fetched.uid, fetched.name, fetched.avatar))
    }

    @Test
    fun loginAuthenticatesOnTheXmppServer() {
        val user = created("Bo")

        val login = await<User> { BeldeTro.login(user.uid, "YOUR_BELDETRO_AUTH_KEY", it) }
        // The error's message is the assertion message, so a failed login shows why it failed.
        assertNull(login.error?.message, login.error)
        assertEquals(user.uid, login.result!!.uid)
        assertEquals(user.uid, BeldeTro.getLoggedInUser().uid)
        val connection = XMPPConnectionService.getInstance().connection
        assertTrue(connection.isAuthenticated)
        // The connection's user is the full address with a resource; the part before '/' must be
        // the uid at localhost.
        assertEquals(user.uid + "@localhost", connection.user.substringBefore('/'))
    }

    @Test
    fun updatedUserIsFetchedWithItsNewName() {
        val user = created("Cy")
        user.setName("Cyril")

        assertEquals("Cyril", await<User> { BeldeTro.updateUser(user, "YOUR_BELDETRO_API_KEY", it) }.result!!.name)
        assertEquals("Cyril", await<User> { BeldeTro.getUser(user.uid, it) }.result!!.name)
    }

    @Test
    fun logoutEndsTheSession() {
        val user = created("Di")
        await<User> { BeldeTro.login(user.uid, "YOUR_BELDETRO_AUTH_KEY", it) }

        assertEquals("Logout successful", await<String> { BeldeTro.logout(it) }.result)
        assertNull(BeldeTro.getLoggedInUser())
        assertFalse(XMPPConnectionService.getInstance().connection.isConnected)
    }

    @Test
    fun anotherUsersSignOnAndOffReachTheSdksPresenceListener() {
        val user = created("Fay")
        val other = created("Gus")
        await<User> { BeldeTro.login(user.uid, "YOUR_BELDETRO_AUTH_KEY", it) }
        // The wait below ends once the logged-in user holds at least one subscription on the
        // pubsub service, so that the other user's sign-on is not missed.
        val node = PubSubManager(XMPPConnectionService.getInstance().connection, "pubsub.localhost")
        waitFor("the subscription to all users") { node.subscriptions.takeIf { it.isNotEmpty() } }

        // The second user gets its identity and secret from the REST auth call and signs on and
        // off as a separate XMPP client.
        val device = ChatService.client(ChatService.api("POST", "auth", JSONObject().put("uid", other.uid)))
        device.connect().login()
        waitFor("the sign-on") { presenceHeard(other, "online") }
        device.disconnect()
        waitFor("the sign-off") { presenceHeard(other, "offline") }
    }

    /** Whether the presence listener that BeldeTro registers logged the user with that status. */
    private fun presenceHeard(user: User, status: String) = ShadowLog.getLogs().map { it.msg }
        .filter { it.startsWith("Presence changed : ") }.map { JSONObject(it.substringAfter(" : ")) }
        .any { it.getString("uid") == user.uid && it.getString("status") == status }.takeIf { it }

    /**
     * Returns the first non-null result within 20 s, polling every 20 ms; unlike await, it does
     * not run the main looper.
     */
    private fun <T> waitFor(what: String, result: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            result()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aRefusedXmppLoginLeavesTheServiceFreeToConnectAgain() {
        val auth = ChatService.api("POST", "auth", JSONObject().put("uid", created("Hal").uid))
        val service = XMPPConnectionService.getInstance()
        service.createXMPPConnection(SettingsRepo.getSettings())
        // The right identity with a wrong secret, so the XMPP login is refused.
        service.XMPPInit(AppSettings.AppSettingsBuilder().build(), auth.getString("identity"), "not-the-secret")

        waitFor("the refused login") { ShadowLog.getLogs().any { it.msg.startsWith("Error connecting") }.takeIf { it } }
        // After the refusal, the connection state reads 0.
        assertEquals("not connected", 0, XMPPConnectionService.getWsState())
        service.disconnect()
    }

    @Test
    fun aPolledMessageWithoutItsDataIsSkippedAndTheNextOneDelivered() {
        val me = created("Ivy")
        val sender = ChatService.api("POST", "auth", JSONObject().put("uid", created("Jo").uid)).getString("authToken")
        // Makes Ivy the current user from the service's auth answer, so that the polling task
        // reads Ivy's messages.
        CurrentUserRepo.setCurrentUser(CurrentUser.fromJson(ChatService.api("POST", "auth", JSONObject().put("uid", me.uid))))
        ConnectionController.getInstance().onWSDisconnected()
        // JSONObject.put with a null value removes the key, so the middle message is sent with no
        // "data" at all.
        for (text in listOf("one", null, "two")) {
            ChatService.api("POST", "messages", JSONObject().put("receiver", me.uid).put("receiverType", "user")
                .put("category", "message").put("type", "text").put("data", text?.let { JSONObject().put("text", it) }), sender)
        }
        val heard = CopyOnWriteArrayList<String>()
        MessageTimerTask(0, 0, object : BeldeTro.MessageReceivedListener() {
            override fun onMessageReceived(message: BaseMessage) { heard.add((message as TextMessage).text) }
        }).run()

        // Two texts must arrive, so the message without data is skipped and the one after it is
        // still delivered.
        waitFor("the message after the one without data") { heard.takeIf { it.size == 2 } }
        assertEquals(listOf("one", "two"), heard)
        // Clears the current user so that later tests do not inherit it.
        CurrentUserRepo.setCurrentUser(null)
    }

    @Test
    fun existingUidIsRefusedWithItInTheDetails() {
        val user = created("Ed")

        val again = await<User> { BeldeTro.createUser(user, "YOUR_BELDETRO_AUTH_KEY", it) }
        assertNull(again.result)
        // The refusal's details are JSON carrying the uid that already exists.
        assertEquals(user.uid, JSONObject(again.error!!.details.toString()).getString("uid"))
        assertNotNull(again.error!!.message)
    }

    @Test
    fun unknownUidIsNeitherFetchedNorLoggedIn() {
        val uid = "unknown-" + UUID.randomUUID()

        val fetched = await<User> { BeldeTro.getUser(uid, it) }
        assertEquals("ERR_UID_NOT_FOUND", fetched.error!!.code)
        val login = await<User> { BeldeTro.login(uid, "YOUR_BELDETRO_AUTH_KEY", it) }
        assertEquals("ERR_UID_NOT_FOUND", login.error!!.code)
        // A refused login leaves nobody logged in.
        assertNull(BeldeTro.getLoggedInUser())
    }
}
