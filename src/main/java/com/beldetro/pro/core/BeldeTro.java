/*
 * Static facade the app calls. init stores the app id and settings, prepares preferences and the
 * XMPP service, and caches the chat service's settings. login needs those settings: it posts to
 * "auth", stores the CurrentUser, then opens the XMPP session with its identity and secret. REST
 * calls go through ApiConnection on worker threads, and DataListener and UserListener parse the
 * "data" field and route results through success and error, which post to the main looper. Shared
 * static state is appId, appSettings, the pending loginListener and the message-listener map;
 * login reads appSettings and getAppId feeds the appId header, both set by init.
 */
package com.beldetro.pro.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.helpers.Logger;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.CurrentUser;
import com.beldetro.pro.models.MessageReceipt;
import com.beldetro.pro.models.TextMessage;
import com.beldetro.pro.models.TypingIndicator;
import com.beldetro.pro.models.User;
import com.beldetro.pro.repo.CurrentUserRepo;
import com.beldetro.pro.repo.SettingsRepo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.SmackException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's entry point. Users are created, fetched and updated through the chat service's REST
 * API; logging in also connects to its XMPP server. Every callback comes on the main thread.
 */
public class BeldeTro {

    private static final String TAG = "BeldeTro";

    private static String appId;
    private static AppSettings appSettings;
    /**
     * Holds the callback of a login whose XMPP session is still pending. Each reader sets it to
     * null after taking it, so a later success or failure finds null and reports nothing.
     */
    private static volatile CallbackListener<User> loginListener;
    /**
     * Keyed by the caller's listener id. ConcurrentHashMap lets listeners be added or removed
     * while addListeners iterates its values, and it rejects a null id or listener with a
     * NullPointerException.
     */
    private static final Map<String, MessageReceivedListener> messageListeners = new ConcurrentHashMap<>();

    public abstract static class CallbackListener<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(BeldeTroException e);
    }

    public abstract static class MessageReceivedListener {
        public abstract void onMessageReceived(BaseMessage message);
    }

    /**
     * Keeps the app's settings, starts the XMPP service and loads the chat service's settings.
     */
    public static void init(Context context, String appId, AppSettings appSettings, final CallbackListener<String> callbackListener) {
        BeldeTro.appId = appId;
        BeldeTro.appSettings = appSettings;
        PreferenceHelper.init(context);
        // The XMPP service is initialised with the context and app settings before its instance is
        // fetched and given the dispatch listeners.
        XMPPConnectionService.init(context, appSettings);
        addListeners(XMPPConnectionService.getInstance());
        // With settings already cached, this callback runs synchronously on the caller's thread.
        // Either way, the app's result is posted to the main thread by success or error, with
        // "Init successful" as the success value.
        loadSettings(new CallbackListener<Settings>() {
            @Override
            public void onSuccess(Settings settings) {
                success(callbackListener, "Init successful");
            }

            @Override
            public void onError(BeldeTroException e) {
                error(callbackListener, e);
            }
        });
    }

    /**
     * Logs the user in with the chat service, then on its XMPP server; the callback gets the user
     * once the XMPP session is authenticated.
     */
    public static void login(final String uid, final String authKey, final CallbackListener<User> callbackListener) {
        loadSettings(new CallbackListener<Settings>() {
            @Override
            public void onSuccess(final Settings settings) {
                // The body is {"uid": uid}. The authKey travels in the apiKey header, and an
                // earlier user's authToken is still sent if one is stored.
                JSONObject body = new JSONObject(Collections.singletonMap("uid", uid));
                ApiConnection.getInstance().request("POST", "auth", body, authKey, new DataListener(callbackListener) {
                    @Override
                    void onData(JSONObject data) {
                        // onData runs on the ApiConnection worker thread. Storing the user first
                        // makes ApiConnection add its authToken to later requests.
                        CurrentUser currentUser = CurrentUser.fromJson(data);
                        CurrentUserRepo.setCurrentUser(currentUser);
                        // Stored before the XMPP listener is set and the connection is created, so
                        // a success or error reported during connection setup already finds the
                        // pending callback.
                        loginListener = callbackListener;
                        XMPPConnectionService xmppConnectionService = XMPPConnectionService.getInstance();
                        xmppConnectionService.setXMPPLoginListener(new XMPPConnectionService.XMPPLoginListener() {
                            @Override
                            public void onLoginError(BeldeTroException e) {
                                BeldeTro.onLoginError(e);
                            }

                            @Override
                            public void onLoginSuccessful() {
                                // Taken and cleared before reporting. The value passed to
                                // onSuccess is the CurrentUser stored above, read again from the
                                // repo.
                                CallbackListener<User> listener = loginListener;
                                loginListener = null;
                                if (listener != null) {
                                    success(listener, CurrentUserRepo.getCurrentUser());
                                }
                            }
                        });
                        // The connection is built from the cached chat-service settings, then
                        // XMPPInit gets the app settings and the user's identity and secret.
                        // Pinging starts right after, without waiting for onLoginSuccessful.
                        xmppConnectionService.createXMPPConnection(settings);
                        xmppConnectionService.XMPPInit(appSettings, currentUser.getIdentity(), currentUser.getSecret());
                        PingController.getInstance().startPing();
                    }
                });
            }

            @Override
            public void onError(BeldeTroException e) {
                // Loading the settings failed, so no auth request is sent.
                error(callbackListener, e);
            }
        });
    }

    /**
     * Fails a log-in that waits for the XMPP session, and undoes it.
     */
    static void onLoginError(BeldeTroException e) {
        // Reached from the XMPP login listener and from ConnectionController.onErrorConnectingWS.
        // With no login pending it does nothing, so a connection error after a completed login
        // leaves the session in place.
        CallbackListener<User> listener = loginListener;
        loginListener = null;
        if (listener != null) {
            // endSession clears the stored user before the error is posted, so getLoggedInUser
            // already returns null when onError runs.
            endSession();
            error(listener, e);
        }
    }

    /**
     * Ends the XMPP session and forgets the logged-in user.
     */
    public static void logout(final CallbackListener<String> callbackListener) {
        // endSession runs on a fresh thread rather than the caller's. Success is posted to the
        // main thread only after it returns, and logout never reports an error.
        new Thread(new Runnable() {
            @Override
            public void run() {
                endSession();
                success(callbackListener, "Logout successful");
            }
        }).start();
    }

    /**
     * Stops ping and message polling, then detaches the login listener before disconnecting. The
     * current user is cleared last, after which ApiConnection stops sending authToken and
     * getLoggedInUser returns null.
     */
    private static void endSession() {
        PingController.getInstance().stopPing();
        PollManager.getInstance().stopMessagePolling();
        XMPPConnectionService xmppConnectionService = XMPPConnectionService.getInstance();
        xmppConnectionService.removeXMPPLoginListener();
        xmppConnectionService.disconnect();
        CurrentUserRepo.setCurrentUser(null);
    }

    public static void createUser(User user, String authKey, CallbackListener<User> callbackListener) {
        // authKey is sent as the apiKey header; on success, UserListener turns the answer's data
        // into a User.
        ApiConnection.getInstance().request("POST", "users", user.toJson(), authKey, new UserListener(callbackListener));
    }

    public static void updateUser(User user, String apiKey, CallbackListener<User> callbackListener) {
        // The path is "users/" plus the user's uid, e.g. users/42 for uid "42"; the key goes in
        // the apiKey header.
        ApiConnection.getInstance().request("PUT", "users/" + user.getUid(), user.toJson(), apiKey, new UserListener(callbackListener));
    }

    public static void getUser(String uid, CallbackListener<User> callbackListener) {
        // No key is sent, only the logged-in user's authToken if there is one.
        ApiConnection.getInstance().request("GET", "users/" + uid, null, null, new UserListener(callbackListener));
    }

    /**
     * The chat service keeps the message and gives it its id; then it goes over XMPP to the
     * receiver, whose MessageReceivedListeners get it.
     */
    public static void sendMessage(TextMessage textMessage, final CallbackListener<TextMessage> callbackListener) {
        // Building the body fails only through JSONException from MessageHelper.toJson. In that
        // case the callback gets ERROR_INVALID_MESSAGE and no request is made.
        JSONObject body;
        try {
            body = MessageHelper.toJson(textMessage);
        } catch (JSONException e) {
            error(callbackListener, new BeldeTroException("ERROR_INVALID_MESSAGE", e.getMessage()));
            return;
        }
        ApiConnection.getInstance().request("POST", "messages", body, null, new DataListener(callbackListener) {
            @Override
            void onData(JSONObject data) throws JSONException {
                // The service's copy, with its id and sender, is parsed back. The same JSON text,
                // not the caller's TextMessage, becomes the XMPP body sent to the receiver uid and
                // type.
                TextMessage message = (TextMessage) MessageHelper.processMessage(data);
                try {
                    XMPPConnectionService.getInstance().sendMessage(data.toString(), message.getReceiverUid(), message.getReceiverType());
                    success(callbackListener, message);
                } catch (SmackException.NotConnectedException e) {
                    error(callbackListener, new BeldeTroException("ERROR_XMPP", e.getMessage()));
                }
            }
        });
    }

    /**
     * The last messages between the logged-in user and the given user, oldest first.
     */
    public static void getMessages(String uid, final CallbackListener<List<BaseMessage>> callbackListener) {
        // The limit is fixed at 100, and uid is put into the query string unchanged.
        ApiConnection.getInstance().request("GET", "messages?uid=" + uid + "&limit=100", null, null, new ApiConnection.APIConnectionListener() {
            @Override
            public void onResponse(String response, BeldeTroException e) {
                if (e == null) {
                    try {
                        // Each element of "data" goes through processMessage. One bad element
                        // fails the whole call with ERROR_API and no partial list, while an empty
                        // array yields an empty list.
                        JSONArray data = new JSONObject(response).getJSONArray("data");
                        List<BaseMessage> messages = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            messages.add(MessageHelper.processMessage(data.getJSONObject(i)));
                        }
                        success(callbackListener, messages);
                        return;
                    } catch (JSONException jsonException) {
                        e = new BeldeTroException("ERROR_API", jsonException.getMessage());
                    }
                }
                // Reached both for service or transport errors and for parse failures of the
                // answer.
                error(callbackListener, e);
            }
        });
    }

    /**
     * The listener gets every message received over XMPP, on the main thread, until it is removed
     * by its id.
     */
    public static void addMessageListener(String listenerId, MessageReceivedListener messageReceivedListener) {
        // A second put with the same id replaces the earlier listener.
        messageListeners.put(listenerId, messageReceivedListener);
    }

    public static void removeMessageListener(String listenerId) {
        messageListeners.remove(listenerId);
    }

    /**
     * Null when no user is logged in.
     */
    public static User getLoggedInUser() {
        return CurrentUserRepo.getCurrentUser();
    }

    public static String getConnectionStatus() {
        // One of "connecting", "connected" or "disconnected", as ConnectionController last set it;
        // it starts as "disconnected".
        return ConnectionController.getInstance().getConnectionStatus();
    }

    static String getAppId() {
        return appId;
    }

    /**
     * Only logs, e.g. "getUser {uid=7} : timeout"; the exception is not rethrown.
     */
    static void handleException(String methodName, Exception e, HashMap<String, String> params) {
        Logger.error(TAG, methodName + " " + params + " : " + e.getMessage());
    }

    static void postOnMainThread(Runnable runnable) {
        // A new Handler on the main looper is made per call, so this works from any thread. The
        // runnable runs later even when the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Loads the chat service's settings again and, with a logged-in user, connects anew with them.
     */
    static void restart() {
        // Clearing the cache forces loadSettings to fetch from the service instead of answering
        // from the repo.
        SettingsRepo.setSettings(null);
        loadSettings(new CallbackListener<Settings>() {
            @Override
            public void onSuccess(Settings settings) {
                CurrentUser currentUser = CurrentUserRepo.getCurrentUser();
                if (currentUser != null) {
                    XMPPConnectionService xmppConnectionService = XMPPConnectionService.getInstance();
                    // The old connection is dropped before a new one is built from the fresh
                    // settings. Nothing is reported to the app, and an error here is only logged.
                    xmppConnectionService.disconnect();
                    xmppConnectionService.createXMPPConnection(settings);
                    xmppConnectionService.XMPPInit(appSettings, currentUser.getIdentity(), currentUser.getSecret());
                }
            }

            @Override
            public void onError(BeldeTroException e) {
                Logger.error(TAG, "restart : " + e.getMessage());
            }
        });
    }

    /**
     * Answers at once when the settings are loaded already, else on the request's thread.
     */
    private static void loadSettings(final CallbackListener<Settings> callbackListener) {
        // Settings are cached in SettingsRepo; within this class, restart is the only caller that
        // clears them.
        Settings settings = SettingsRepo.getSettings();
        if (settings != null) {
            callbackListener.onSuccess(settings);
            return;
        }
        ApiConnection.getInstance().request("GET", "settings", null, null, new DataListener(callbackListener) {
            @Override
            void onData(JSONObject data) {
                Settings settings = Settings.fromJson(data);
                // On a miss the fetched settings are cached before the callback runs, so a later
                // call answers synchronously.
                SettingsRepo.setSettings(settings);
                callbackListener.onSuccess(settings);
            }
        });
    }

    /**
     * Messages the XMPP service receives go to the added message listeners; the rest is logged here.
     */
    private static void addListeners(XMPPConnectionService xmppConnectionService) {
        xmppConnectionService.addMessageReceivedListener(new MessageReceivedListener() {
            @Override
            public void onMessageReceived(final BaseMessage message) {
                Logger.error(TAG, "Message received : " + message.getId());
                // Dispatch moves off whatever thread the XMPP service uses onto the main thread,
                // so every registered listener sees each message on the main looper.
                postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Listeners are read when the runnable runs, not when the message arrived,
                        // so one removed in between is skipped.
                        for (MessageReceivedListener listener : messageListeners.values()) {
                            listener.onMessageReceived(message);
                        }
                    }
                });
            }
        });
        // Presence, receipt and typing events are only logged. The app cannot subscribe to them
        // through this class.
        xmppConnectionService.addPresenceChangedListener(new XMPPConnectionService.PresenceChangedListener() {
            @Override
            public void onUserPresenceChanged(User user, BeldeTroException e) {
                Logger.error(TAG, "Presence changed : " + user);
            }
        });
        xmppConnectionService.addReceiptsListener(new XMPPConnectionService.MessageReceiptsListener() {
            @Override
            public void onMessageReceiptReceived(MessageReceipt messageReceipt) {
                Logger.error(TAG, "Receipt received");
            }
        });
        xmppConnectionService.addTypingListener(new XMPPConnectionService.TypingListener() {
            @Override
            public void onUserTypingEnd(TypingIndicator typingIndicator) {
                Logger.error(TAG, "Typing ended");
            }

            @Override
            public void onUserTypingStart(TypingIndicator typingIndicator) {
                Logger.error(TAG, "Typing started");
            }
        });
    }

    /**
     * Every result reaches the app through these two helpers, so app callbacks never run on
     * ApiConnection or XMPP threads.
     */
    private static <T> void success(final CallbackListener<T> callbackListener, final T result) {
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                callbackListener.onSuccess(result);
            }
        });
    }

    private static void error(final CallbackListener<?> callbackListener, final BeldeTroException e) {
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                callbackListener.onError(e);
            }
        });
    }

    /**
     * Hands on the "data" of the service's answer; errors go to the callback on the main thread.
     */
    private abstract static class DataListener implements ApiConnection.APIConnectionListener {

        /**
         * Typed with a wildcard because only errors go through it; subclasses keep their own typed
         * reference for success.
         */
        private final CallbackListener<?> callbackListener;

        DataListener(CallbackListener<?> callbackListener) {
            this.callbackListener = callbackListener;
        }

        @Override
        public void onResponse(String response, BeldeTroException e) {
            if (e == null) {
                try {
                    // onData runs inside the try, so a JSONException thrown by a subclass, not
                    // only a missing "data" object, becomes ERROR_API. The return keeps a success
                    // from also reporting an error.
                    onData(new JSONObject(response).getJSONObject("data"));
                    return;
                } catch (JSONException jsonException) {
                    e = new BeldeTroException("ERROR_API", jsonException.getMessage());
                }
            }
            error(callbackListener, e);
        }

        abstract void onData(JSONObject data) throws JSONException;
    }

    private static class UserListener extends DataListener {

        /**
         * The same object as the base field, kept as CallbackListener<User> so success can be
         * called with a User.
         */
        private final CallbackListener<User> callbackListener;

        UserListener(CallbackListener<User> callbackListener) {
            super(callbackListener);
            this.callbackListener = callbackListener;
        }

        @Override
        void onData(JSONObject data) {
            // User.fromJson takes a string, so the data object is serialised back to text first.
            success(callbackListener, User.fromJson(data.toString()));
        }
    }
}
