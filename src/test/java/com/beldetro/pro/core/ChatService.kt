package com.beldetro.pro.core

import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** The chat service that chat/start.sh runs, as another user's device reaches it. */
object ChatService {

    /** A request to the chat service's REST API; its "data". */
    fun api(method: String, path: String, body: JSONObject? = null, token: String? = null): JSONObject {
        // Path is appended to the property as it stands, so the property must be set and must end
        // where the path begins. If it is unset, the URL starts with "null" and is rejected.
        val connection = URL(System.getProperty("chat.api.url") + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("authToken", it) }
        // doOutput is set before the stream is opened, and only when there is a body to send.
        body?.let { connection.doOutput = true; connection.outputStream.use { out -> out.write(it.toString().toByteArray()) } }
        // HttpURLConnection throws on an error status instead of returning that body. A reply
        // without a "data" object also throws.
        return JSONObject(connection.inputStream.bufferedReader().readText()).getJSONObject("data")
    }

    /** A plain XMPP client for the log-in the service hands out after an "auth" request, not yet connected. */
    fun client(auth: JSONObject) = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
        .setServiceName("localhost").setHost("localhost").setPort(api("GET", "settings").getInt("chatPort"))
        .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
        .setUsernameAndPassword(auth.getString("identity"), auth.getString("secret")).build())
}
