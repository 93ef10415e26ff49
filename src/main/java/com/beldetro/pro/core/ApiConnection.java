/*
 * Sends each REST call to the chat service on its own thread and hands the outcome to an
 * APIConnectionListener. request joins the root URL from baseUrl with the path and sets the appId
 * header. It adds apiKey and the logged-in user's authToken when present, writes a JSON body if
 * one is given, then reads the success or error stream according to the status code. pollMessages
 * only builds a query path and calls request. The singleton keeps no per-request state; the user
 * stored in CurrentUserRepo, read on each call, decides whether authToken is sent.
 */
package com.beldetro.pro.core;

import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.CurrentUser;
import com.beldetro.pro.repo.CurrentUserRepo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat service's REST API. Its root URL is the system property "chat.api.url" when set, else
 * "chat_api_url" of the app's settings.properties.
 */
class ApiConnection {

    /**
     * Created lazily under the class lock in getInstance, so every caller shares one instance.
     */
    private static ApiConnection apiConnection;

    private ApiConnection() {
    }

    static synchronized ApiConnection getInstance() {
        if (apiConnection == null) {
            apiConnection = new ApiConnection();
        }
        return apiConnection;
    }

    interface APIConnectionListener {
        /**
         * Exactly one argument is non-null: the body text when the status is below 400, else the
         * exception. It is called on the request's worker thread, not the main thread.
         */
        void onResponse(String response, BeldeTroException e);
    }

    /**
     * Asks for the logged-in user's messages after the given id or time (seconds).
     */
    void pollMessages(long timestamp, int messageId, int limit, String direction, APIConnectionListener listener) {
        // For example pollMessages(0, 42, 30, "up", l) requests
        // messages?timestamp=0&id=42&limit=30&direction=up as a GET with no body and no apiKey.
        request("GET", "messages?timestamp=" + timestamp + "&id=" + messageId + "&limit=" + limit
                + "&direction=" + direction, null, null, listener);
    }

    /**
     * Runs on a worker thread. The listener gets the answer's body, or the error the service
     * answered ({"error": {"code", "message", "details"}}), or the failure. The key, when given,
     * goes in the "apiKey" header, the logged-in user's token in "authToken".
     */
    void request(final String method, final String path, final JSONObject body, final String key,
                 final APIConnectionListener listener) {
        // A new thread is started per call with no pool, so concurrent requests may finish and
        // call back in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                BeldeTroException exception = null;
                try {
                    // The path is appended as is, so the root URL must end where the path begins,
                    // e.g. with a trailing slash before "users".
                    HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
                    connection.setRequestMethod(method);
                    connection.setRequestProperty("appId", BeldeTro.getAppId());
                    if (key != null) {
                        connection.setRequestProperty("apiKey", key);
                    }
                    // The user is read per request, so once it is cleared, later requests go out
                    // without authToken.
                    CurrentUser currentUser = CurrentUserRepo.getCurrentUser();
                    if (currentUser != null && currentUser.getAuthToken() != null) {
                        connection.setRequestProperty("authToken", currentUser.getAuthToken());
                    }
                    if (body != null) {
                        // Output must be enabled before getOutputStream is called. A null body, as
                        // in every GET here, skips this block and sends no Content-Type.
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    // getResponseCode sends the request and waits for the answer. A status of 400
                    // and above, e.g. 404, reads the error stream, and the text is parsed as an
                    // error object.
                    int code = connection.getResponseCode();
                    String text = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                    if (code < 400) {
                        response = text;
                    } else {
                        // A missing "error", "code" or "message" throws JSONException, which is
                        // caught below as ERROR_API; an absent "details" becomes an empty object.
                        JSONObject error = new JSONObject(text).getJSONObject("error");
                        JSONObject details = error.optJSONObject("details");
                        exception = new BeldeTroException(error.getString("code"), error.getString("message"),
                                details != null ? details : new JSONObject());
                    }
                } catch (IOException | JSONException e) {
                    // Covers transport failures, a failure loading settings.properties, and an
                    // unparsable error body. String.valueOf gives the exception's class name and
                    // message.
                    exception = new BeldeTroException("ERROR_API", String.valueOf(e));
                }
                listener.onResponse(response, exception);
            }
        }).start();
    }

    /**
     * Lines are joined with no separator, which JSON parsing does not need; the reader closes the
     * stream when done.
     */
    private static String read(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                text.append(line);
            }
        }
        return text.toString();
    }

    private static String baseUrl() throws IOException {
        // The system property wins. When it is unset, the properties file is loaded again on every
        // request.
        String url = System.getProperty("chat.api.url");
        if (url == null) {
            Properties properties = new Properties();
            try (InputStream in = ApiConnection.class.getResourceAsStream("/settings.properties")) {
                properties.load(in);
            }
            url = properties.getProperty("chat_api_url");
        }
        return url;
    }
}
