/*
 * Keeps one XMPP connection for the chat SDK through Smack. It builds the TCP connection, then
 * connects and logs in on a background thread, and finishes setup once the server reports
 * authentication. After that it sends and receives chat, typing, receipt and presence stanzas, and
 * hands the parsed model objects to listeners set by the add methods. The static flags wsState and
 * isConnectedOnce decide whether checkStateAndConnect may start a new attempt. Work that needs a
 * live link while offline is parked in connectedListenerMap and replayed by the authenticated
 * callback; XMPPInit can only connect once createXMPPConnection has set the connection field.
 */
package com.beldetro.pro.core;

import android.content.Context;

import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.extensions.ComposingElement;
import com.beldetro.pro.extensions.DeliveredAtExtensionElement;
import com.beldetro.pro.extensions.DeliveredAtExtensionProvider;
import com.beldetro.pro.extensions.DeliveredExtensionElement;
import com.beldetro.pro.extensions.DeliveredExtensionProvider;
import com.beldetro.pro.extensions.PausedElement;
import com.beldetro.pro.extensions.ReadAtExtensionElement;
import com.beldetro.pro.extensions.ReadAtExtensionProvider;
import com.beldetro.pro.extensions.ReadExtensionElement;
import com.beldetro.pro.extensions.ReadExtensionProvider;
import com.beldetro.pro.extensions.UserExtensionElement;
import com.beldetro.pro.extensions.UserExtensionProvider;
import com.beldetro.pro.filters.CarbonGroupJoinFilter;
import com.beldetro.pro.filters.ChatStatesFilter;
import com.beldetro.pro.filters.ConflictIQFilter;
import com.beldetro.pro.filters.MessageDataFilter;
import com.beldetro.pro.filters.PresenceDataFilter;
import com.beldetro.pro.filters.PubSubDataFilter;
import com.beldetro.pro.filters.ReceiptsFilter;
import com.beldetro.pro.filters.SettingsFilter;
import com.beldetro.pro.helpers.Logger;
import com.beldetro.pro.listeners.CarbonGroupJoinListener;
import com.beldetro.pro.listeners.ChatStatesMessageListener;
import com.beldetro.pro.listeners.ConflicIQListener;
import com.beldetro.pro.listeners.MessageDataListener;
import com.beldetro.pro.listeners.PresenceUpdatedListener;
import com.beldetro.pro.listeners.PubSubDataListener;
import com.beldetro.pro.listeners.ReceiptsListener;
import com.beldetro.pro.listeners.SettingsListener;
import com.beldetro.pro.models.Action;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.CurrentUser;
import com.beldetro.pro.models.Group;
import com.beldetro.pro.models.MessageReceipt;
import com.beldetro.pro.models.TypingIndicator;
import com.beldetro.pro.models.User;
import com.beldetro.pro.models.UserPresence;
import com.beldetro.pro.repo.CurrentUserRepo;
import com.beldetro.pro.repo.SettingsRepo;
import com.beldetro.pro.utils.BeldeTroUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ExceptionCallback;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.carbons.CarbonManager;
import org.jivesoftware.smackx.carbons.provider.CarbonManagerProvider;
import org.jivesoftware.smackx.forward.provider.ForwardedProvider;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.pubsub.Node;
import org.jivesoftware.smackx.pubsub.PubSubManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.json.JSONObject;

/**
 * A process-wide singleton: init creates the one instance and getInstance hands it out, throwing
 * if init has not run yet.
 */
public class XMPPConnectionService {
    static final String TAG = XMPPConnectionService.class.getSimpleName();
    /**
     * Values held in wsState. 0 means before any attempt or after a failed one, 1 means while
     * XMPPInit's thread is working, 2 means after authentication or reconnection, and 3 means
     * after Smack reported the link closed on error. checkStateAndConnect starts a new attempt
     * only from 0 or 3.
     */
    private static final int WS_STATE_NOT_CONNECTED = 0;
    private static final int WS_STATE_CONNECTING = 1;
    private static final int WS_STATE_CONNECTED = 2;
    private static final int WS_STATE_DISCONNECTED = 3;
    /**
     * Passed to setPacketReplyTimeout, in milliseconds, so each blocking request made here, such
     * as a vCard load, a ping or a room listing, waits up to ten seconds for its reply.
     */
    private static final int XMPP_CONNECTION_TIMEOUT = 10000;
    /**
     * Reconnection delays in seconds for Smack's ReconnectionManager: the delay starts at 3 and
     * grows by 3 per round up to 15. The value 3 is also the number of failed attempts per round
     * in reconnectionFailed.
     */
    private static final int XMPP_RECONNECT_INITIAL_INTERVAL = 3;
    private static final int XMPP_RECONNECT_MAX_INTERVAL = 15;
    /**
     * Becomes true once postAuthenticationSetup has enabled automatic reconnection, and is cleared
     * by the ping listener on disconnect. While it is true, onNetworkChanged leaves reconnecting
     * to Smack.
     */
    private static boolean isConnectedOnce = false;
    /**
     * volatile because it is written from XMPPInit's background thread and from Smack's callback
     * threads, and read through getWsState from other threads.
     */
    private static volatile int wsState;
    /**
     * Shared with the static init and replaced on every XMPPInit call. postAuthenticationSetup
     * reads it for the subscription type and the auto-join flag.
     */
    private static AppSettings appSettings;
    /**
     * Application context from init. joinGroup and leaveGroup use it to build the full sender JID,
     * and onNetworkChanged uses it to check for a network.
     */
    private static Context context;
    private static XMPPConnectionService xmppConnectionService;
    private AbstractXMPPConnection connection;
    /**
     * Pending one-shot work to run on the next authentication, keyed by one tag per operation.
     * Putting a tag that is already present replaces the earlier entry, so only the latest pending
     * call of each kind survives. A concurrent map lets entries remove themselves while
     * authenticated iterates over it.
     */
    private ConcurrentHashMap<String, SmackConnectedListener> connectedListenerMap = new
            ConcurrentHashMap<>();
    /**
     * These single consumers are set by the add methods. The stanza listeners below call them
     * directly, so each one must be set before the matching stanzas arrive.
     */
    private BeldeTro.MessageReceivedListener messageReceivedListener;
    private MessageReceiptsListener messageReceiptsListener;
    private PresenceChangedListener presenceChangedListener;
    private TypingListener typingListener;
    private XMPPLoginListener xmppLoginListener;
    /**
     * Failed reconnection attempts counted in the current round, starting at 1. reconnectionFailed
     * resets it to 1 whenever it steps the delay up.
     */
    private int XMPP_RECONNECT_NUMER_OF_ATTEMPTS = 1;
    /**
     * The reconnection delay now in force, in seconds. It is static, so it lasts across
     * connections, and reconnectionSuccessful puts it back to 3.
     */
    private static int XMPP_RECONNECT_CURRENT_INTERVAL = XMPP_RECONNECT_INITIAL_INTERVAL;
    /**
     * Handles presence stanzas matched by PresenceDataFilter, which is registered only for the
     * FRIENDS subscription type. The payload gives the status and last-active time, but the rest
     * of the User comes from a blocking vCard fetch, so each update costs one round trip to the
     * server.
     */
    private PresenceUpdatedListener presenceUpdatedListener = new PresenceUpdatedListener() {
        @Override
        public void onPresenceUpdated(String payload) {
            /*
             *   Received userPresence payload.
             *   Parsing to UserPresence object
             *   to check if user is online or not
             *   and updating the corresponding user.
             */
            try {
                UserPresence userPresence = UserPresence.fromXml(payload);
                // vCard requests go to the bare JID, so the resource part of the presence JID is
                // removed before loading.
                User user = BeldeTroUtils.getuserFromVCard(VCardManager.getInstanceFor(connection).loadVCard(BeldeTroUtils.getJIDWithoutResource(userPresence.getJid())));
                user.setStatus(userPresence.getStatus());
                user.setLastActiveAt(userPresence.getLastActiveAt());
                presenceChangedListener.onUserPresenceChanged(user, null);
            } catch (SmackException.NoResponseException e) {
                // If the vCard cannot be loaded, the failure is only logged; the update is then
                // dropped and presenceChangedListener is not called.
                Logger.error("onPresenceUpdated Exception : " + e.getMessage());
            } catch (XMPPException.XMPPErrorException e) {
                Logger.error("onPresenceUpdated Exception : " + e.getMessage());
            } catch (SmackException.NotConnectedException e) {
                Logger.error("onPresenceUpdated Exception : " + e.getMessage());
            }
        }
    };
    /**
     * Handles chat messages matched by MessageDataFilter, whose body is the message JSON. Parsing,
     * bookkeeping, a possible group join and the delivered receipt all happen before the app's
     * listener sees the message.
     */
    private MessageDataListener messageDataListener = new MessageDataListener() {

        @Override
        public void onMessageReceived(String payload) {
            /*
             *  Received message payload.
             *  Passing it to process for parsing.
             *  Once parsed, marking the message as
             *  delivered, saving the last delivered
             *  message id and passing the message
             *  to the listener.
             */
            Logger.error("Message Received : " + payload);
            try {
                // MessageHelper turns the JSON body into a BaseMessage subclass. A malformed body
                // throws and ends in the catch below, so nothing is saved, acknowledged or
                // delivered for it.
                BaseMessage baseMessage = MessageHelper.processMessage(new JSONObject(payload));
                // The id is stored in preferences and in ConnectionController before the listener
                // runs, so the last delivered id advances even if a later step throws.
                PreferenceHelper.saveLastDeliveredMessageId(baseMessage.getId());
                ConnectionController.getInstance().setLastReceivedMesssageId(baseMessage.getId());
                // A group "added" action whose target is the logged-in user means this user was
                // just put into that group. The client therefore joins the group's MUC room at
                // once instead of waiting for the next joinGroups pass after a login.
                if (baseMessage instanceof Action && ((Action) baseMessage).getAction().equalsIgnoreCase("added") &&
                        ((User) ((Action) baseMessage).getActionOn()).getUid().equalsIgnoreCase(BeldeTro.getLoggedInUser().getUid())) {
                    joinGroup(BeldeTroUtils.getFullMUCJid(((Group) ((Action) baseMessage).getActionFor()).getGuid()));
                }

                // Receipts go only for messages from someone else. A group message is acknowledged
                // to the group and any other message to its sender. For example, a message from u2
                // to group g1 gives markAsDelivered(id, "g1", "group"), while a direct message
                // from u2 gives markAsDelivered(id, "u2", its receiver type).
                if (!baseMessage.getSender().getUid().equalsIgnoreCase(BeldeTro.getLoggedInUser().getUid())) {
                    markAsDelivered(baseMessage.getId(),
                            baseMessage.getReceiverType().equalsIgnoreCase("group") ?
                                    baseMessage.getReceiverUid() : baseMessage.getSender().getUid(), baseMessage.getReceiverType());
                }
                // The listener is called last, after the receipt is sent; an exception thrown
                // inside the listener also falls into the catch below and is only logged.
                messageReceivedListener.onMessageReceived(baseMessage);
            } catch (Exception e) {
                Logger.error("Message parsing Exception : " + e.getMessage());
            }
        }
    };

    /**
     * Handles items from the PubSub nodes subscribed in handlePresenceSubscriptions for the
     * ALL_USERS and ROLES types. The payload is User JSON, so no vCard fetch is needed, unlike the
     * FRIENDS path.
     */
    private PubSubDataListener pubSubDataListener = new PubSubDataListener() {
        @Override
        public void onPubSubDataReceived(String payload) {
            /*
             *   Received presence payload of a user
             *   on a subscribed node. Parsing the
             *   payload to User object and passing
             *   it to the listener.
             */
            Logger.error(TAG, payload);
            User user = User.fromJson(payload);
            // A status of "available", in any letter case, reaches listeners as "online"; every
            // other status is passed on unchanged.
            if (user.getStatus().equalsIgnoreCase("available")) {
                user.setStatus("online");
                presenceChangedListener.onUserPresenceChanged(user, null);
            } else {
                presenceChangedListener.onUserPresenceChanged(user, null);
            }
        }
    };

    /**
     * Handles chat-state messages matched by ChatStatesFilter. The user argument is the parsed
     * user extension when the stanza carried one, and the sender's vCard is looked up only when it
     * is null.
     */
    private ChatStatesMessageListener chatStatesMessageListener = new ChatStatesMessageListener() {
        @Override
        public void onTypingStarted(String senderJid, User user, String receiverId, String receiverType, JSONObject metaData) {
            /*
             *   Received chatstates payload.
             *   Checking if it is typing started.
             *   Parsing the payload to TypingIndicator
             *   object and setting the sender user.
             *   Passing it to the listener.
             */
            Logger.error(TAG, "Typing started...!!!");
            try {
                // The indicator keeps the stanza's receiver id and type, so the listener can tell
                // which conversation is being typed in, together with the metadata JSON the sender
                // attached.
                TypingIndicator typingIndicator = new TypingIndicator(receiverId, receiverType, metaData);
                // A null user falls back to a blocking vCard load of the sender's bare JID; if
                // that load fails, the catch logs it and the event is dropped.
                typingIndicator.setSender(user != null ? user : BeldeTroUtils.getuserFromVCard(VCardManager.getInstanceFor(connection).loadVCard(BeldeTroUtils.getJIDWithoutResource(senderJid))));
                typingListener.onUserTypingStart(typingIndicator);
            } catch (Exception e) {
                Logger.error("Chat States Listener Exception onTypingStarted : " + e.getMessage());
            }
        }

        @Override
        public void onTypingStopped(String senderJid, User user, String receiverId, String receiverType, JSONObject metaData) {
            /*
             *   Received chatstates payload.
             *   Checking if it is typing stopped.
             *   Parsing the payload to TypingIndicator
             *   object and setting the sender user.
             *   Passing it to the listener.
             */
            Logger.error(TAG, "Typing stopped...!!!");
            try {
                // Built the same way as in onTypingStarted; only the listener method called
                // differs.
                TypingIndicator typingIndicator = new TypingIndicator(receiverId, receiverType, metaData);
                typingIndicator.setSender(user != null ? user : BeldeTroUtils.getuserFromVCard(VCardManager.getInstanceFor(connection).loadVCard(BeldeTroUtils.getJIDWithoutResource(senderJid))));
                typingListener.onUserTypingEnd(typingIndicator);
            } catch (Exception e) {
                Logger.error("Chat States Exception onTypingStopped : " + e.getMessage());
            }
        }
    };

    /**
     * Handles delivered and read receipts matched by ReceiptsFilter and rebuilds a MessageReceipt
     * from the fields the filter side already parsed.
     */
    private ReceiptsListener receiptsListener = new ReceiptsListener() {
        @Override
        public void onMessageReceiptReceived(String xmppId, String senderJid, User
                user, String receiverId, String receiverType, long timestamp, String receiptType) {
            /*
             *   Received receipt payload.
             *   Parsing the payload to MessageReceipt
             *   object and setting the sender user.
             *   Passing it to the listener.
             */
            MessageReceipt messageReceipt = new MessageReceipt();
            try {
                messageReceipt.setMessageId(BeldeTroUtils.getMessageIdFromXmppId(xmppId));
                messageReceipt.setReceivertype(receiverType);
                messageReceipt.setReceiverId(receiverId);
                // The receipt type is compared without regard to case. "delivered" sets timestamp
                // and deliveredAt, "read" sets timestamp and readAt, and any other type leaves
                // both unset but is still passed on with its type.
                if (receiptType.equalsIgnoreCase("delivered")) {
                    messageReceipt.setTimestamp(timestamp);
                    messageReceipt.setDeliveredAt(timestamp);
                } else if (receiptType.equalsIgnoreCase("read")) {
                    messageReceipt.setTimestamp(timestamp);
                    messageReceipt.setReadAt(timestamp);
                }
                messageReceipt.setReceiptType(receiptType);
                // The sender comes from the user extension when present, otherwise from a blocking
                // vCard load; a failed load drops the receipt in the catch.
                messageReceipt.setSender(user != null ? user : BeldeTroUtils.getuserFromVCard(VCardManager.getInstanceFor(connection).loadVCard(BeldeTroUtils.getJIDWithoutResource(senderJid))));
                messageReceiptsListener.onMessageReceiptReceived(messageReceipt);
            } catch (Exception e) {
                Logger.error("Receipts Exception : " + e.getMessage());
            }
        }
    };

    /**
     * Registered with CarbonGroupJoinFilter after carbons are enabled in postAuthenticationSetup,
     * so a join made by another client of this account is copied here and repeated by this
     * session.
     */
    private CarbonGroupJoinListener carbonGroupJoinListener = new CarbonGroupJoinListener() {
        @Override
        public void onCarbonGroupJoined(String groupJid) {
            //Joining the group on receiving a join carbon
            //from another logged in client.
            try {
                joinGroup(groupJid);
            } catch (Exception e) {
                Logger.exception(TAG, "onCarbonGroupJoined : " + e.getMessage());
            }
        }
    };

    /**
     * Any stanza matched by SettingsFilter restarts the SDK through BeldeTro.restart(); nothing
     * from the stanza itself is read here.
     */
    private SettingsListener settingsListener = new SettingsListener() {
        @Override
        public void onSettingsChanged() {
            Logger.error(TAG, "onSettingsChanged");
            BeldeTro.restart();
        }
    };

    /**
     * Runs when ConflictIQFilter matches. It calls getResource with true, drops the current
     * connection, builds a new one from the stored Settings, and logs in again with the stored
     * identity and secret.
     */
    private ConflicIQListener conflicIQListener = new ConflicIQListener() {
        @Override
        public void onReourceConflict() {
            Logger.error("onResourceConflict encountered");
            // Called before createXMPPConnection, which itself calls getResource(false) when it
            // builds the configuration for the new connection.
            BeldeTroUtils.getResource(true);
            if (connection != null) {
                connection.disconnect();
            }
            Settings settings = SettingsRepo.getSettings();
            CurrentUser currentUser = CurrentUserRepo.getCurrentUser();
            createXMPPConnection(settings);
            // XMPPInit sets wsState to connecting straight away, so checkStateAndConnect calls
            // that arrive during this login do nothing.
            XMPPInit(appSettings, currentUser.getIdentity(), currentUser.getSecret());
        }
    };

    /**
     * Callbacks from PingController. Both paths go through checkStateAndConnect, whose wsState
     * check keeps a second login from starting while one is in progress or already done.
     */
    private PingController.PingConnectionStateListener pingListener = new PingController.PingConnectionStateListener() {
        @Override
        public void onDisconnected() {
            Logger.error(TAG, "onDisconnected ");
            ConnectionController.getInstance().onWSDisconnected();
            // Clearing isConnectedOnce lets onNetworkChanged start a reconnect later, when the
            // device regains a network.
            isConnectedOnce = false;
            checkStateAndConnect();
        }

        @Override
        public void onReconnected() {
            Logger.error(TAG, "onReconnected ");
            // This reconnects only when wsState is neither connecting nor connected, for example
            // after Smack closed the link on error and set it to disconnected.
            checkStateAndConnect();
        }

    };

    /**
     * Private, so the only instance is the one init creates.
     */
    private XMPPConnectionService() {

    }

    /**
     * Logs in on the calling thread, which is XMPPInit's background thread. Success is not handled
     * here, because Smack then calls XMPPConnectionListener.authenticated, which runs the rest of
     * setup. Each failure is reported to ConnectionController as a BeldeTroException whose code
     * names the exception family: "SmackException", "XMPPException" or "IOException".
     */
    private void XMPPLogin(String identity, String secret) {
        try {
            connection.login(identity, secret);
        } catch (SmackException | XMPPException | IOException e) {
            Logger.error("Login Error : " + e.getMessage());
            String exception;
            if (e instanceof SmackException) {
                exception = "SmackException";
            } else if (e instanceof XMPPException) {
                Logger.error(TAG, " Inside XMPPException : " + e.getMessage());
                exception = "XMPPException";
            } else {
                exception = "IOException";
            }
            wsState = XMPPConnectionService.WS_STATE_NOT_CONNECTED;
            ConnectionController.getInstance().onErrorConnectingWS(new BeldeTroException
                    (exception, e.getMessage()));
        } catch (Exception e) {
            // Every branch resets wsState, so checkStateAndConnect can start another attempt.
            wsState = XMPPConnectionService.WS_STATE_NOT_CONNECTED;
            Logger.error("Exception " + e.getMessage());
            ConnectionController.getInstance().onErrorConnectingWS(new BeldeTroException
                    ("ERROR_XMPP", e.getMessage()));
        }
    }

    /**
     * Parks an operation until the next authentication; see connectedListenerMap for what happens
     * to a repeated tag.
     */
    private void addConnectedListener(String tag, SmackConnectedListener smackConnectedListener) {
        connectedListenerMap.put(tag, smackConnectedListener);
    }

    /**
     * synchronized so that two callers, such as the ping listener and onNetworkChanged, cannot
     * both pass the state check and start two logins. XMPPInit sets wsState to connecting before
     * returning, so the second caller sees it. Nothing happens when no current user is stored.
     */
    private synchronized void checkStateAndConnect() {
        if (wsState != WS_STATE_CONNECTING && wsState != WS_STATE_CONNECTED) {
            CurrentUser currentUser = CurrentUserRepo.getCurrentUser();
            if (currentUser != null) {
                if (connection != null) {
                    // XMPPInit connects only a connection that reports itself not connected, so
                    // the old link is closed first to make it connect the same connection object
                    // afresh.
                    connection.disconnect();   //Explicitly calling disconnect
                }
                XMPPInit(appSettings, currentUser.getIdentity(), currentUser.getSecret());
            }
        }
    }

    /**
     * Fails fast with a RuntimeException when init has not run, rather than returning null.
     */
    static synchronized XMPPConnectionService getInstance() {
        if (xmppConnectionService == null) {
            throw new RuntimeException(" Please call the BeldeTro.init() method preferably in the onCreate() method of the application class before calling any other methods related to BeldeTro");
        }
        return xmppConnectionService;
    }

    public static int getWsState() {
        return wsState;
    }

    /**
     * Chooses how presence updates reach this client from the app's subscription type. ALL_USERS
     * subscribes to one PubSub node for everyone and ROLES to one node per role, and both then
     * listen for PubSub items. FRIENDS listens for presence stanzas, while NONE and any value not
     * listed do nothing. isConnected pings the server first, so this call blocks for one round
     * trip.
     */
    private void handlePresenceSubscriptions(AppSettings appSettings) {
        if (isConnected()) {
            switch (appSettings.getSubscriptionType()) {
                case "ALL_USERS":
                    subscribeToNode(BeldeTroUtils.getNodeForAllUsers());
                    connection.addAsyncStanzaListener(pubSubDataListener, new PubSubDataFilter());
                    break;
                case "ROLES":
                    subscribeToRoles(appSettings.getRoles());
                    connection.addAsyncStanzaListener(pubSubDataListener, new PubSubDataFilter());
                    break;
                case "FRIENDS":
                    connection.addAsyncStanzaListener(presenceUpdatedListener, new PresenceDataFilter());
                    break;
                case "NONE":
                    //No need to do anything
                    break;
            }
        } else {
            // When the ping fails, the whole call is retried once on the next authentication, and
            // the entry removes itself after running.
            addConnectedListener("handlePresenceSubscriptions", new SmackConnectedListener() {
                @Override
                public void onConnected() {
                    handlePresenceSubscriptions(appSettings);
                    removeConnectedListener("handlePresenceSubscriptions");
                }
            });
        }
    }

    /**
     * Stores the settings and context on every call but creates the singleton only the first time,
     * so later calls change what the existing instance reads.
     */
    static void init(Context ctx, AppSettings appSettings) {
        XMPPConnectionService.appSettings = appSettings;
        context = ctx;
        if (xmppConnectionService == null) {
            xmppConnectionService = new XMPPConnectionService();
        }
    }

    public static boolean isConnectedOnce() {
        return isConnectedOnce;
    }

    /**
     * Rejoins every room the MUC service lists, with one presence stanza per room. A listing that
     * fails with no response, an error reply or a lost link is retried once, from the start, on
     * the next authentication; any other exception is only logged. The method does nothing when
     * the controller reports featureThrottled.
     */
    private void joinGroups() {
        if (connection != null && !ConnectionController.getInstance().getConnectionStatus().equalsIgnoreCase("featureThrottled")) {
            MultiUserChatManager multiUserChatManager = MultiUserChatManager.getInstanceFor(connection);
            try {
                // getHostedRooms blocks until the MUC host replies or the ten second reply timeout
                // passes.
                List<HostedRoom> hostedRooms = multiUserChatManager.getHostedRooms(BeldeTroUtils.getMUCHost());
                for (HostedRoom hostedRoom : hostedRooms) {
                    Logger.error(TAG, "Joining room : " + hostedRoom.getJid());
                    // Each join is a single presence send; rooms later in the list are still tried
                    // if one join only prints its error.
                    joinGroup(hostedRoom.getJid());
                }
            } catch (SmackException.NoResponseException e) {
                Logger.error("Join Groups Exception : " + e.getMessage());
                //Adding a connectedListener to retry joining once
                //connected and removing it after it is called once.
                addConnectedListener("joinGroups", new SmackConnectedListener() {
                    @Override
                    public void onConnected() {
                        joinGroups();
                        removeConnectedListener("joinGroups");
                    }
                });
            } catch (XMPPException.XMPPErrorException e) {
                Logger.error("Join Groups Exception : " + e.getMessage());
                addConnectedListener("joinGroups", new SmackConnectedListener() {
                    @Override
                    public void onConnected() {
                        joinGroups();
                        removeConnectedListener("joinGroups");
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                Logger.error("Join Groups Exception : " + e.getMessage());
                addConnectedListener("joinGroups", new SmackConnectedListener() {
                    @Override
                    public void onConnected() {
                        joinGroups();
                        removeConnectedListener("joinGroups");
                    }
                });
            } catch (Exception e) {
                Logger.exception(TAG, "joinGroups : " + e.getMessage());
            }
        } else {
            Logger.error(TAG, "joinGroups disabled in feature throttled mode");
        }
    }

    /**
     * Runs from authenticated after each successful login, including logins made by the
     * reconnection manager. Every step rechecks that the connection is still up and authenticated,
     * so a drop part-way skips the remaining steps instead of failing on a dead link. The steps
     * run in order: announce presence, turn off automatic receipts, enable carbons, set up
     * reconnection, register stanza listeners, subscribe to presence, and join groups.
     */
    private void postAuthenticationSetup() {
        wsState = WS_STATE_CONNECTED;
        Logger.error(TAG, "Inside postAuthenticationSetup ");
        try {
            if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
                // Presence is sent here because createXMPPConnection turns off Smack's automatic
                // presence at login. A positive priority keeps this resource eligible for messages
                // sent to the bare JID.
                Presence presence = new Presence(Presence.Type.available);
                presence.setPriority(1);
                connection.sendStanza(presence);
            }

            if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
                DeliveryReceiptManager deliveryReceiptManager = DeliveryReceiptManager.getInstanceFor(connection);
                // Smack's automatic receipts are turned off; this client sends its own delivered
                // and read extensions through markAsDelivered and markAsRead instead.
                deliveryReceiptManager.setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.disabled);
            }

            if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
                CarbonManager carbonManager = CarbonManager.getInstanceFor(connection);
                // Carbons are enabled only when the server advertises support. Without them,
                // stanzas sent by this account's other clients, such as group joins, are not
                // copied here.
                if (carbonManager.isSupportedByServer()) {
                    carbonManager.setCarbonsEnabled(true);
                }
            }

            if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
                ReconnectionManager reconnectionManager = ReconnectionManager.getInstanceFor(connection);
                // Starts automatic reconnection with the 3 second delay, which reconnectionFailed
                // may raise later. isConnectedOnce becomes true here, so onNetworkChanged stops
                // starting its own reconnects while Smack's manager is in charge.
                reconnectionManager.setFixedDelay(XMPP_RECONNECT_INITIAL_INTERVAL);
                reconnectionManager.enableAutomaticReconnection();
                isConnectedOnce = true;
            }

            if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
                //Registering listeners
                connection.addAsyncStanzaListener(messageDataListener, new MessageDataFilter());
                connection.addAsyncStanzaListener(chatStatesMessageListener, new ChatStatesFilter());
                connection.addAsyncStanzaListener(receiptsListener, new ReceiptsFilter());
                connection.addAsyncStanzaListener(carbonGroupJoinListener, new CarbonGroupJoinFilter());

                connection.addAsyncStanzaListener(settingsListener, new SettingsFilter());
                connection.addAsyncStanzaListener(conflicIQListener, new ConflictIQFilter());
            }

            if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
                // Subscribing to presence updates based on subscription type
                handlePresenceSubscriptions(appSettings);
            }
            // Auto-join stays on when appSettings is null; only an explicit false from
            // isAutoJoinEnabled turns it off.
            boolean autoJoinEnabled = true;
            if (appSettings != null) {
                if (!appSettings.isAutoJoinEnabled()) {
                    autoJoinEnabled = false;
                }
            }

            if (connection != null && connection.isConnected() && connection.isAuthenticated() && autoJoinEnabled) {
                joinGroups();
            }

        } catch (SmackException e) {
            // A failure anywhere in setup marks the state as not connected and reports an error
            // even though the login itself succeeded, so a later checkStateAndConnect may log in
            // again.
            wsState = WS_STATE_NOT_CONNECTED;
            Logger.error("SmackException " + e.getMessage());
            ConnectionController.getInstance().onErrorConnectingWS(new BeldeTroException
                    ("SmackException", e.getMessage()));
        } catch (XMPPException e) {
            wsState = WS_STATE_NOT_CONNECTED;
            Logger.error("XMPPException " + e.getMessage());
            ConnectionController.getInstance().onErrorConnectingWS(new BeldeTroException
                    ("XMPPException", e.getMessage()));
        } catch (Exception e) {
            wsState = WS_STATE_NOT_CONNECTED;
            Logger.error("Exception " + e.getMessage());
            ConnectionController.getInstance().onErrorConnectingWS(new BeldeTroException
                    ("ERROR_XMPP", e.getMessage()));
        }
    }

    private void removeConnectedListener(String tag) {
        connectedListenerMap.remove(tag);
    }

    /**
     * Replaces the reconnection manager's fixed delay, in seconds, and enables automatic
     * reconnection again. When there is no connection it only logs.
     */
    private void resetReconnectInterval(int interval) {
        Logger.error(TAG, "Updating Reconnect Interval to : " + interval);
        if (connection != null) {
            ReconnectionManager reconnectionManager = ReconnectionManager.getInstanceFor(connection);
            reconnectionManager.setFixedDelay(interval);
            reconnectionManager.enableAutomaticReconnection();
        }
    }

    /**
     * Subscribes the logged-in user's JID to one PubSub node on the service named "pubsub."
     * followed by the JID host from the stored Settings. Errors are only printed, so a failed
     * subscription just leaves that node's updates missing, and callers are not told.
     */
    private void subscribeToNode(String node) {
        Settings settings = SettingsRepo.getSettings();
        if (connection != null) {
            try {
                PubSubManager pubSubManager = new PubSubManager(connection, Logger.isDev() ? String.format("pubsub.%s", BeldeTroUtils.getFinalJidHost(settings)) : String.format("pubsub.%s", BeldeTroUtils.getFinalJidHost(settings)));
                Node node1 = pubSubManager.getNode(node);
                node1.subscribe(BeldeTroUtils.getLoggedInUserJid());
            } catch (SmackException.NoResponseException e) {
                e.printStackTrace();
            } catch (XMPPException.XMPPErrorException e) {
                e.printStackTrace();
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One blocking subscribe request is made per role, in list order; an empty list subscribes to
     * nothing.
     */
    private void subscribeToRoles(List<String> roles) {
        for (String role : roles) {
            subscribeToNode(BeldeTroUtils.getNodeForRole(role));
        }
    }

    /**
     * Marks the state as connecting and notifies the controller on the caller's thread, before the
     * worker thread starts, so a check made right after this returns sees an attempt in progress.
     * The thread connects only if the connection is not yet connected, and logs in only if it is
     * connected and not yet authenticated.
     */
    void XMPPInit(AppSettings appSettings, final String identity, final String secret) {
        wsState = WS_STATE_CONNECTING;
        ConnectionController.getInstance().onWSConnecting();
        XMPPConnectionService.appSettings = appSettings;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (connection != null && !connection.isConnected()) {
                        connection.connect();
                    }
                    if (connection != null && connection.isConnected() && !connection.isAuthenticated()) {
                        XMPPLogin(identity, secret);
                    }
                } catch (SmackException e) {
                    // These catches cover failures of connect, because XMPPLogin handles its own
                    // errors. Each catch resets the state so that a later checkStateAndConnect may
                    // retry, and reports the error code to the controller.
                    wsState = WS_STATE_NOT_CONNECTED;
                    Logger.error("SmackException " + e.getMessage());
                    ConnectionController.getInstance().onErrorConnectingWS(new BeldeTroException
                            ("SmackException", e.getMessage()));
                } catch (IOException e) {
                    wsState = WS_STATE_NOT_CONNECTED;
                    Logger.error("IOException " + e.getMessage());
                    ConnectionController.getInstance().onErrorConnectingWS(new BeldeTroException
                            ("IOException", e.getMessage()));
                } catch (XMPPException e) {
                    wsState = WS_STATE_NOT_CONNECTED;
                    Logger.error("XMPPException " + e.getMessage());
                    ConnectionController.getInstance().onErrorConnectingWS(new BeldeTroException
                            ("XMPPException", e.getMessage()));
                } catch (Exception e) {
                    wsState = WS_STATE_NOT_CONNECTED;
                    Logger.error("Exception " + e.getMessage());
                    ConnectionController.getInstance().onErrorConnectingWS(new BeldeTroException
                            ("ERROR_XMPP", e.getMessage()));
                }
            }
        }).start();
    }

    /**
     * Each add method keeps a single listener and replaces any earlier one.
     */
    void addMessageReceivedListener(BeldeTro.MessageReceivedListener messageReceivedListener) {
        this.messageReceivedListener = messageReceivedListener;
    }

    void addPresenceChangedListener(PresenceChangedListener presenceChangedListener) {
        this.presenceChangedListener = presenceChangedListener;
    }

    void addReceiptsListener(MessageReceiptsListener messageReceiptsListener) {
        this.messageReceiptsListener = messageReceiptsListener;
    }

    void addTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }

    /**
     * Builds a new XMPPTCPConnection from the stored Settings without connecting it, attaches the
     * life-cycle listener, and registers the parsers for the custom and carbon elements. It also
     * hooks the ping listener. Any exception is only logged, so a failure leaves the connection
     * field as it was.
     */
    void createXMPPConnection(Settings settings) {
        try {
            XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
            // TLS is required, so the connection fails rather than falling back to plain text.
            builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
            builder.setServiceName(BeldeTroUtils.getFinalJidHost(settings));
            builder.setHost(BeldeTroUtils.getFinalChatHost(settings));
            builder.setResource(BeldeTroUtils.getResource(false));
            // The port arrives as a string from Settings. A value that does not parse throws
            // before the new connection is assigned, so the catch only logs and the previous
            // connection stays in place.
            builder.setPort(Integer.parseInt(settings.getChatWSPort()));
            builder.setDebuggerEnabled(Logger.isLogsEnabled());
            // No presence is sent at login; postAuthenticationSetup sends it with priority 1 once
            // the session is authenticated.
            builder.setSendPresence(false);
            builder.setKeystoreType("BKS");
            connection = new XMPPTCPConnection(builder.build());
            connection.setPacketReplyTimeout(XMPP_CONNECTION_TIMEOUT);
            // With FromMode.USER, Smack fills in the user's own JID as the sender of outgoing
            // stanzas.
            connection.setFromMode(XMPPConnection.FromMode.USER);
            connection.addConnectionListener(new XMPPConnectionListener());
            Roster roster = Roster.getInstanceFor(connection);
            // The roster is not fetched at login; presence reaches this client through the
            // subscription setup instead.
            roster.setRosterLoadedAtLogin(false);
            //Adding Providers
            ProviderManager.addIQProvider("presences", "jabber:client", new PresenceIQProvider());
            ProviderManager.addExtensionProvider("deliveredAt", "jabber:client", new DeliveredAtExtensionProvider());
            ProviderManager.addExtensionProvider("readAt", "jabber:client", new ReadAtExtensionProvider());
            ProviderManager.addExtensionProvider("read", "urn:xmpp:receipts", new ReadExtensionProvider());
            ProviderManager.addExtensionProvider("delivered", "urn:xmpp:receipts", new DeliveredExtensionProvider());
            // Smack's own forwarded and carbon sent/received providers, so carbon copies arrive
            // parsed with the inner message available.
            ProviderManager.addExtensionProvider("forwarded", "urn:xmpp:forward:0", new ForwardedProvider());
            ProviderManager.addExtensionProvider("sent", "urn:xmpp:carbons:2", new CarbonManagerProvider());
            ProviderManager.addExtensionProvider("received", "urn:xmpp:carbons:2", new CarbonManagerProvider());
            ProviderManager.addIQProvider("muc_join", "beldetro.io.muc.join", new CarbonGroupJoinIQProvider());
            ProviderManager.addIQProvider("settings", "com.beldetro:settings", new SettingsIQProvider());
            ProviderManager.addExtensionProvider("user", "com.beldetro.models:User", new UserExtensionProvider());
            // The ping listener is added each time a connection is built, including the rebuild
            // after a resource conflict.
            PingController.getInstance().addPingListener(pingListener);
        } catch (Exception e) {
            Logger.exception(TAG, " createXMPPConnection : " + e.getMessage());
        }

    }

    void disconnect() {
        if (connection != null) {
            connection.disconnect();   //Explicitly calling disconnect
        }
    }

    /**
     * Sends a paused chat state so receivers can clear their typing indicator. Three gates are
     * checked in order: a connection exists and the controller is not featureThrottled, message
     * polling is off, and Settings exist with a mode other than HIGH_VOL; any failed gate only
     * logs. A receiverType of "user" sends a chat to the user's bare JID, and any other value
     * sends a groupchat to the MUC room.
     */
    void endTyping(String receiverId, String receiverType, JSONObject metaData) {
        /*
         *   Sending message stanza with
         *   paused element [chatstates]
         *   to xmpp server.
         */
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        Settings settings = SettingsRepo.getSettings();
        if (connection != null && !ConnectionController.getInstance().getConnectionStatus().equalsIgnoreCase("featureThrottled")) {
            if (!PollManager.getInstance().isMessagePolling()) {
                if (settings != null && !settings.getMode().equalsIgnoreCase("HIGH_VOL")) {
                    try {
                        Message.Type type = receiverType.equalsIgnoreCase("user") ? Message.Type.chat : Message.Type.groupchat;
                        String to = receiverType.equalsIgnoreCase("user") ? BeldeTroUtils.getBareJidFromIdentity(BeldeTroUtils.getJidFromId(receiverId)) : BeldeTroUtils.getFullMUCJid(receiverId);
                        Message message = new Message();
                        message.setType(type);
                        message.setFrom(BeldeTroUtils.getLoggedInUserJid());
                        message.setTo(to);
                        // Optional metadata is sent as the message body in JSON text; with no
                        // metadata the body is left unset.
                        if (metaData != null) {
                            message.setBody(metaData.toString());
                        }
                        message.addExtension(new PausedElement());
                        /*
                         *   Adding user extension to
                         *   the stanza
                         */
                        UserExtensionElement userExtensionElement = new UserExtensionElement();
                        userExtensionElement.setUser(BeldeTro.getLoggedInUser());
                        message.addExtension(userExtensionElement);
                        try {
                            connection.sendStanza(message);
                        } catch (SmackException.NotConnectedException e) {
                            // A lost link is only logged; unlike receipts, a typing state is never
                            // retried later.
                            Logger.error("End Typing Exception " + e.getMessage());
                        }
                    } catch (Exception e) {
                        // Other failures, such as a null receiverType, go to
                        // BeldeTro.handleException together with the inputs.
                        final HashMap<String, String> paramMap = new HashMap<>();
                        paramMap.put("receiverId", receiverId);
                        paramMap.put("receiverType", receiverType);
                        paramMap.put("metadata", metaData != null ? metaData.toString() : null);
                        BeldeTro.handleException(methodName, e, paramMap);
                    }
                } else {
                    Logger.error(TAG, methodName + " disabled in HIGH_VOL mode");
                }
            } else {
                Logger.error(TAG, methodName + " disabled while polling");
            }
        } else {
            Logger.error(TAG, methodName + " disabled in feature throttled mode");
        }
    }

    AbstractXMPPConnection getConnection() {
        return connection;
    }

    /**
     * Lists the rooms the MUC service reports and turns each room JID into a group GUID. Results
     * and errors are posted to the main thread; errors carry the code ERROR_FETECH_JOINED_GROUPS.
     * A lost link instead queues a retry for the next authentication, and the listener hears
     * nothing until it runs. The method needs a connection with a logged-in user and a controller
     * not in featureThrottled; otherwise it only logs and the listener is not called.
     */
    void getJoinedGroups(final BeldeTro.CallbackListener<List<String>> listener) {
        /*
         *   Sending iq stanza to
         *   fetch hosted rooms
         *   on muc server.
         */
        Logger.error(TAG, "Connection : " + connection);
        Logger.error(TAG, "Connection Status : " + ConnectionController.getInstance().getConnectionStatus());
        if (connection != null && connection.getUser() != null && !ConnectionController.getInstance().getConnectionStatus().equalsIgnoreCase("featureThrottled")) {
            MultiUserChatManager multiUserChatManager = MultiUserChatManager.getInstanceFor(connection);
            final List<String> guids = new ArrayList<>();
            try {
                List<HostedRoom> hostedRooms = multiUserChatManager.getHostedRooms(BeldeTroUtils.getMUCHost());
                for (HostedRoom hostedRoom : hostedRooms) {
                    guids.add(BeldeTroUtils.getGUIDFromMUC(hostedRoom.getJid()));
                }
                // The list is built in full on this thread before it is posted, so the callback
                // receives every GUID at once.
                BeldeTro.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(guids);
                    }
                });

            } catch (final SmackException.NoResponseException e) {
                Logger.error("Fetch Joined Groups Exception : " + e.getMessage());
                BeldeTro.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new BeldeTroException("ERROR_FETECH_JOINED_GROUPS", e.getMessage()));
                    }
                });
            } catch (final XMPPException.XMPPErrorException e) {
                Logger.error("Fetch Joined Groups Exception : " + e.getMessage());
                BeldeTro.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new BeldeTroException("ERROR_FETECH_JOINED_GROUPS", e.getMessage()));
                    }
                });
            } catch (SmackException.NotConnectedException e) {
                Logger.error("Fetch Joined Groups Exception : " + e.getMessage());
                addConnectedListener("getJoinedGroups", new SmackConnectedListener() {
                    @Override
                    public void onConnected() {
                        getJoinedGroups(listener);
                        removeConnectedListener("getJoinedGroups");
                    }
                });
            }
        } else {
            Logger.error(TAG, "getJoinedGroups disabled in feature throttled mode");
        }
    }

    /**
     * Requests the presences of the users in uids with a PresenceIQ. The reply is recognised by
     * the fixed stanza id "CC^PRESENCE" and must have been parsed into a PresenceIQ by the
     * provider registered in createXMPPConnection; any other matching IQ is ignored. A reply
     * timeout or an error reply goes through the exception callback. These callbacks run on
     * Smack's threads, not on the main thread.
     */
    void getPresence(String uids, final PresenceReceivedListener presenceReceivedListener) {
        if (isConnected()) {
            PresenceIQ presenceIQ = new PresenceIQ(BeldeTroUtils.getLoggedInUserJid(), uids);
            try {
                connection.sendStanzaWithResponseCallback(presenceIQ, new StanzaFilter() {
                            @Override
                            public boolean accept(Stanza stanza) {
                                return "CC^PRESENCE".equalsIgnoreCase(stanza.getStanzaId()) && stanza instanceof IQ;
                            }
                        },
                        new StanzaListener() {
                            @Override
                            public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                                if (packet instanceof PresenceIQ) {
                                    presenceReceivedListener.onPresenceReceived(((PresenceIQ) packet).getUserPresences(), null);
                                }

                            }
                        },
                        new ExceptionCallback() {
                            @Override
                            public void processException(Exception exception) {
                                Logger.error(TAG, "Presene Response Exception : " + exception.getMessage());
                                presenceReceivedListener.onPresenceReceived(null, new BeldeTroException
                                        ("ERROR_XMPP", exception.getMessage()));
                            }
                        }
                );
            } catch (SmackException.NotConnectedException e) {
                // Failing to send reports the error at once, on the calling thread.
                presenceReceivedListener.onPresenceReceived(null, new BeldeTroException
                        ("ERROR_XMPP", e.getMessage()));
            }
        } else {
            // While offline, the request waits for the next authentication. A second getPresence
            // made before then replaces the first, and the first listener is never called.
            addConnectedListener("getPresence", new SmackConnectedListener() {
                @Override
                public void onConnected() {
                    getPresence(uids, presenceReceivedListener);
                    removeConnectedListener("getPresence");
                }
            });
        }
    }

    /**
     * Asks the server for a ping reply instead of trusting the socket state, so the call blocks
     * for a round trip. It returns false when there is no connection or Smack reports it is not
     * connected, and otherwise returns what pingMyServer returns.
     */
    boolean isConnected() {
        boolean connected = false;
        if (connection != null) {
            try {
                PingManager pingManager = PingManager.getInstanceFor(connection);
                connected = pingManager.pingMyServer();
            } catch (SmackException.NotConnectedException e) {
                // Not connected; reported as false.
            }
        }
        return connected;
    }

    /**
     * Joins a MUC room by sending available presence to room/nickname, where the nickname is the
     * logged-in user's JID. It is skipped when the controller is throttled or message polling is
     * on. A lost link is only printed, so the join is not retried here; joinGroups covers it at
     * the next login when auto-join is on.
     */
    void joinGroup(String to) {
        /*
         *   Sending presence stanza with
         *   available type to join group on xmpp
         */
        if (connection != null && !ConnectionController.getInstance().getConnectionStatus().equalsIgnoreCase("featureThrottled")) {
            if (!PollManager.getInstance().isMessagePolling()) {
                try {
                    Presence presence = new Presence(Presence.Type.available);
                    presence.setTo(to + "/" + BeldeTroUtils.getLoggedInUserJid());
                    // The sender is the full JID built from the stored identity, so a current user
                    // must already be stored.
                    presence.setFrom(BeldeTroUtils.getFullJid(context, CurrentUserRepo.getCurrentUser().getIdentity()));
                    Logger.error(TAG, to);
                    connection.sendStanza(presence);
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.error(TAG, "joinGroup disabled while polling");
            }
        } else {
            Logger.error(TAG, "joinGroup disabled in feature throttled mode");
        }
    }

    /**
     * Leaves a room with unavailable presence sent to the same room/nickname address joinGroup
     * uses. It checks only the polling state, and a lost link queues one retry for the next
     * authentication.
     */
    void leaveGroup(String to) {
        if (!PollManager.getInstance().isMessagePolling()) {
            try {
                Presence presence = new Presence(Presence.Type.unavailable);
                presence.setTo(to + "/" + BeldeTroUtils.getLoggedInUserJid());
                presence.setFrom(BeldeTroUtils.getFullJid(context, CurrentUserRepo.getCurrentUser().getIdentity()));
                connection.sendStanza(presence);
            } catch (SmackException.NotConnectedException e) {
                addConnectedListener("leaveGroup", new SmackConnectedListener() {
                    @Override
                    public void onConnected() {
                        leaveGroup(to);
                        removeConnectedListener("leaveGroup");
                    }
                });
            }
        } else {
            Logger.error(TAG, "leaveGroup disabled while polling");
        }
    }

    /**
     * Sends a delivered receipt as a message stanza with three extensions: the delivered element
     * carrying the message's XMPP id, receiver id and type, a delivered-at element, and the user
     * extension, so receivers need no vCard lookup for the sender. A receiverType of "group"
     * addresses the MUC room as groupchat, and any other value addresses the user's bare JID as
     * chat. The gates are the same as in endTyping, and a lost link queues a retry for the next
     * authentication.
     */
    void markAsDelivered(final int messageId, final String receiverId, final String receiverType) {
        /*
         *   Sending message stanza with
         *   delivered element to xmpp server.
         */
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        Settings settings = SettingsRepo.getSettings();
        if (connection != null && !ConnectionController.getInstance().getConnectionStatus().equalsIgnoreCase("featureThrottled")) {
            if (!PollManager.getInstance().isMessagePolling()) {
                if (settings != null && !settings.getMode().equalsIgnoreCase("HIGH_VOL")) {
                    try {
                        Message.Type type = receiverType.equalsIgnoreCase("group") ? Message.Type.groupchat : Message.Type.chat;
                        // A direct receipt goes to the message's original sender, whose id
                        // onMessageReceived passes in as receiverId.
                        String to = receiverType.equalsIgnoreCase("group") ? BeldeTroUtils.getFullMUCJid(receiverId) : BeldeTroUtils.getBareJidFromIdentity(BeldeTroUtils.getJidFromId(receiverId));
                        Message message = new Message();
                        message.setFrom(BeldeTroUtils.getLoggedInUserJid());
                        message.setTo(to);
                        message.setType(type);
                        DeliveredExtensionElement deliveredExtensionElement = new DeliveredExtensionElement();
                        // The numeric message id is converted to the id form used on the XMPP side
                        // before it is placed in the element.
                        deliveredExtensionElement.setMessageId(BeldeTroUtils.getXmppIdFromMessageId(messageId));
                        deliveredExtensionElement.setReceiverId(receiverId);
                        deliveredExtensionElement.setType(receiverType);
                        message.addExtension(deliveredExtensionElement);
                        // The delivered-at element carries the time it was made.
                        message.addExtension(new DeliveredAtExtensionElement());
                        /*
                         *   Adding user extension to
                         *   the stanza
                         */
                        UserExtensionElement userExtensionElement = new UserExtensionElement();
                        userExtensionElement.setUser(BeldeTro.getLoggedInUser());
                        message.addExtension(userExtensionElement);
                        try {
                            connection.sendStanza(message);
                        } catch (SmackException.NotConnectedException e) {
                            Logger.error("Mark As Delivered Exception : " + e.getMessage());
                            addConnectedListener("markAsDelivered", new SmackConnectedListener() {
                                @Override
                                public void onConnected() {
                                    markAsDelivered(messageId, receiverId, receiverType);
                                    removeConnectedListener("markAsDelivered");
                                }
                            });
                        }
                    } catch (Exception e) {
                        final HashMap<String, String> paramMap = new HashMap<>();
                        paramMap.put("messageId", String.valueOf(messageId));
                        paramMap.put("receiverType", receiverType);
                        paramMap.put("receiverId", receiverId);
                        BeldeTro.handleException(methodName, e, paramMap);
                    }
                } else {
                    Logger.error(TAG, methodName + " disabled in HIGH_VOL mode");
                }
            } else {
                Logger.error(TAG, methodName + " disabled while polling");
            }
        } else {
            Logger.error(TAG, methodName + " disabled in feature throttled mode");
        }
    }

    /**
     * Sends the message JSON as the body, together with the sender's user extension. Unlike the
     * receipt and typing methods it checks no throttle, polling or mode setting. It throws
     * NotConnectedException, also when no connection has been built, so the caller decides how to
     * fall back.
     */
    void sendMessage(String payload, String receiverId, String receiverType) throws SmackException.NotConnectedException {
        /*
         *   Sending message stanza with
         *   the message JSON as its body.
         */
        if (connection == null) {
            throw new SmackException.NotConnectedException();
        }
        Message message = new Message();
        // A receiverType of "group" gives groupchat to the MUC room; any other value gives chat to
        // the user's bare JID.
        message.setType(receiverType.equalsIgnoreCase("group") ? Message.Type.groupchat : Message.Type.chat);
        message.setFrom(BeldeTroUtils.getLoggedInUserJid());
        message.setTo(receiverType.equalsIgnoreCase("group") ? BeldeTroUtils.getFullMUCJid(receiverId) : BeldeTroUtils.getBareJidFromIdentity(BeldeTroUtils.getJidFromId(receiverId)));
        message.setBody(payload);
        UserExtensionElement userExtensionElement = new UserExtensionElement();
        userExtensionElement.setUser(BeldeTro.getLoggedInUser());
        message.addExtension(userExtensionElement);
        connection.sendStanza(message);
    }

    /**
     * Built like markAsDelivered but with a read element and a read-at element; it has the same
     * gates and the same queued retry when the link is lost.
     */
    void markAsRead(final int messageId, final String receiverId, final String receiverType) {
        /*
         *   Sending message stanza with
         *   read element to xmpp server.
         */
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        Settings settings = SettingsRepo.getSettings();
        if (connection != null && !ConnectionController.getInstance().getConnectionStatus().equalsIgnoreCase("featureThrottled")) {
            if (!PollManager.getInstance().isMessagePolling()) {
                if (settings != null && !settings.getMode().equalsIgnoreCase("HIGH_VOL")) {
                    try {
                        Message.Type type = receiverType.equalsIgnoreCase("group") ? Message.Type.groupchat : Message.Type.chat;
                        String to = receiverType.equalsIgnoreCase("group") ? BeldeTroUtils.getFullMUCJid(receiverId) : BeldeTroUtils.getBareJidFromIdentity(BeldeTroUtils.getJidFromId(receiverId));
                        Message message = new Message();
                        message.setFrom(BeldeTroUtils.getLoggedInUserJid());
                        message.setTo(to);
                        message.setType(type);
                        ReadExtensionElement readExtensionElement = new ReadExtensionElement();
                        readExtensionElement.setMessageId(BeldeTroUtils.getXmppIdFromMessageId(messageId));
                        readExtensionElement.setReceiverId(receiverId);
                        readExtensionElement.setReceiverType(receiverType);
                        message.addExtension(readExtensionElement);
                        message.addExtension(new ReadAtExtensionElement());
                        /*
                         *   Adding user extension to
                         *   the stanza
                         */
                        UserExtensionElement userExtensionElement = new UserExtensionElement();
                        userExtensionElement.setUser(BeldeTro.getLoggedInUser());
                        message.addExtension(userExtensionElement);
                        try {
                            connection.sendStanza(message);
                        } catch (SmackException.NotConnectedException e) {
                            Logger.error("Mark As Read Exception : " + e.getMessage());
                            addConnectedListener("markAsRead", new SmackConnectedListener() {
                                @Override
                                public void onConnected() {
                                    markAsRead(messageId, receiverId, receiverType);
                                    removeConnectedListener("markAsRead");
                                }
                            });
                        }
                    } catch (Exception e) {
                        final HashMap<String, String> paramMap = new HashMap<>();
                        paramMap.put("messageId", String.valueOf(messageId));
                        paramMap.put("receiverType", receiverType);
                        paramMap.put("receiverId", receiverId);
                        BeldeTro.handleException(methodName, e, paramMap);
                    }
                } else {
                    Logger.error(TAG, methodName + " disabled in HIGH_VOL mode");
                }
            } else {
                Logger.error(TAG, methodName + " disabled while polling");
            }
        } else {
            Logger.error(TAG, methodName + " disabled in feature throttled mode");
        }
    }

    /**
     * Reconnects on a network change only when the device has a network and no login has completed
     * since the last disconnect the ping controller detected. Once isConnectedOnce is true,
     * Smack's reconnection manager handles recovery. checkStateAndConnect still refuses while an
     * attempt is running or connected.
     */
    void onNetworkChanged() {
        Logger.error(TAG, "onNetworkChanged called : " + wsState);
        if (BeldeTroUtils.isConnectedToNetwork(context) && !isConnectedOnce()) {
            checkStateAndConnect();
        }
    }

    void removeXMPPLoginListener() {
        this.xmppLoginListener = null;
    }

    /**
     * The authenticated callback checks this listener for null before calling it, so clearing it
     * with removeXMPPLoginListener simply stops the success callback.
     */
    void setXMPPLoginListener(XMPPLoginListener xmppLoginListener) {
        this.xmppLoginListener = xmppLoginListener;
    }

    /**
     * Built like endTyping but with a composing chat state, so receivers show a typing indicator;
     * it has the same gates, and a lost link is not retried.
     */
    void startTyping(String receiverId, String receiverType, JSONObject metaData) {
        /*
         * Sending message stanza with
         * composing element [chatstates]
         *  to xmpp server.
         */
        String methodName = new Throwable().getStackTrace()[0].getMethodName();
        Settings settings = SettingsRepo.getSettings();
        if (connection != null && !ConnectionController.getInstance().getConnectionStatus().equalsIgnoreCase("featureThrottled")) {
            if (!PollManager.getInstance().isMessagePolling()) {
                if (settings != null && !settings.getMode().equalsIgnoreCase("HIGH_VOL")) {
                    try {
                        Message.Type type = receiverType.equalsIgnoreCase("user") ? Message.Type.chat : Message.Type.groupchat;
                        String to = receiverType.equalsIgnoreCase("user") ? BeldeTroUtils.getBareJidFromIdentity(BeldeTroUtils.getJidFromId(receiverId)) : BeldeTroUtils.getFullMUCJid(receiverId);
                        Message message = new Message();
                        message.setType(type);
                        message.setFrom(BeldeTroUtils.getLoggedInUserJid());
                        message.setTo(to);
                        if (metaData != null) {
                            message.setBody(metaData.toString());
                        }
                        message.addExtension(new ComposingElement());
                        /*
                         *   Adding user extension to
                         *   the stanza
                         */
                        UserExtensionElement userExtensionElement = new UserExtensionElement();
                        userExtensionElement.setUser(BeldeTro.getLoggedInUser());
                        message.addExtension(userExtensionElement);
                        try {
                            connection.sendStanza(message);
                        } catch (SmackException.NotConnectedException e) {
                            Logger.error("Start Typing Exception : " + e.getMessage());
                        }
                    } catch (Exception e) {
                        final HashMap<String, String> paramMap = new HashMap<>();
                        paramMap.put("receiverId", receiverId);
                        paramMap.put("receiverType", receiverType);
                        paramMap.put("metadata", metaData != null ? metaData.toString() : null);
                        BeldeTro.handleException(methodName, e, paramMap);
                    }
                } else {
                    Logger.error(TAG, methodName + " disabled in HIGH_VOL mode");
                }
            } else {
                Logger.error(TAG, methodName + " disabled while polling");
            }
        } else {
            Logger.error(TAG, methodName + " disabled in Feature throttled mode");
        }
    }

    /**
     * One-shot work run from authenticated; each implementation in this class removes its own tag
     * after running.
     */
    interface SmackConnectedListener {
        void onConnected();
    }

    interface MessageReceiptsListener {
        void onMessageReceiptReceived(MessageReceipt messageReceipt);
    }

    /**
     * The exception argument is null in every call made in this class.
     */
    interface PresenceChangedListener {
        void onUserPresenceChanged(User user, BeldeTroException e);
    }

    /**
     * getPresence calls this either with presences and a null error, or with null presences and an
     * error.
     */
    interface PresenceReceivedListener {
        void onPresenceReceived(List<UserPresence> presences, BeldeTroException e);
    }

    interface TypingListener {
        void onUserTypingEnd(TypingIndicator typingIndicator);

        void onUserTypingStart(TypingIndicator typingIndicator);
    }

    interface XMPPLoginListener {
        void onLoginError(BeldeTroException e);

        void onLoginSuccessful();
    }

    /**
     * Smack's life-cycle callbacks for the connection, added in createXMPPConnection. They update
     * wsState, forward events to ConnectionController, and drive the back-off of the reconnection
     * delay.
     */
    private class XMPPConnectionListener implements ConnectionListener {
        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            Logger.error("XMPP Authentication success");
            if (xmppLoginListener != null) {
                xmppLoginListener.onLoginSuccessful();
            }
            ConnectionController.getInstance().onWSConnected();
            for (Map.Entry<String, SmackConnectedListener> entry : connectedListenerMap.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onConnected();
                }
            }
            wsState = WS_STATE_CONNECTED;
            if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
                postAuthenticationSetup();
            }
        }

        @Override
        public void connected(XMPPConnection connection) {
            // Only logs here; the login follows on XMPPInit's thread as soon as connect returns.
            Logger.error("XMPP Connection made");
        }

        @Override
        public void connectionClosed() {
            // A close this client asks for, as in disconnect or checkStateAndConnect, arrives
            // here, and only the controller is told.
            Logger.error("XMPP connectionClosed");
            ConnectionController.getInstance().onWSDisconnected();
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            // An unexpected drop sets wsState to disconnected, which lets checkStateAndConnect
            // start a fresh login when the ping listener asks for one. Smack's reconnection
            // manager, once enabled, starts its own attempts as well.
            wsState = WS_STATE_DISCONNECTED;
            Logger.error("XMPP connectionClosedOnError : " + e.getMessage());
            ConnectionController.getInstance().onWSDisconnected();
        }

        @Override
        public void reconnectingIn(int seconds) {
            Logger.error("XMPP reconnectingIn : " + seconds);
            // The reconnection manager's countdown, in seconds, is passed straight to the
            // controller.
            ConnectionController.getInstance().onWSReconnectingIn(seconds);
        }

        @Override
        public void reconnectionFailed(Exception e) {
            Logger.error("XMPP reconnectionFailed : " + e.getMessage());
            /*
             *   Increasing the reconnect interval by 3
             *   seconds until 15 seconds, after trying
             *   3 times in each iteration.
             */
            Logger.error(TAG, "XMPP_RECONNECT_NUMER_OF_ATTEMPTS : " + XMPP_RECONNECT_NUMER_OF_ATTEMPTS);
            Logger.error(TAG, "XMPP_RECONNECT_CURRENT_INTERVAL : " + XMPP_RECONNECT_CURRENT_INTERVAL);
            // Worked example starting from 1 attempt and 3 seconds. After the third failure the
            // count is 4, which is above 3, so the delay becomes 6 and the count goes back to 1.
            // Three more failures raise the delay to 9, then 12, then 15. At 15 the interval check
            // fails, so the delay stays at 15 and the count keeps rising.
            XMPP_RECONNECT_NUMER_OF_ATTEMPTS++;
            if (XMPP_RECONNECT_NUMER_OF_ATTEMPTS > XMPP_RECONNECT_INITIAL_INTERVAL && XMPP_RECONNECT_CURRENT_INTERVAL < XMPP_RECONNECT_MAX_INTERVAL) {
                resetReconnectInterval(XMPP_RECONNECT_CURRENT_INTERVAL + XMPP_RECONNECT_INITIAL_INTERVAL);
                XMPP_RECONNECT_NUMER_OF_ATTEMPTS = 1;
                XMPP_RECONNECT_CURRENT_INTERVAL = XMPP_RECONNECT_CURRENT_INTERVAL + XMPP_RECONNECT_INITIAL_INTERVAL;
            }
        }

        @Override
        public void reconnectionSuccessful() {
            Logger.error("XMPP reconnectionSuccessful");
            ConnectionController.getInstance().onWSReconnected();
            // Resets the back-off for the next outage. The manager's own delay goes back to 3 when
            // the new session authenticates and postAuthenticationSetup runs again.
            XMPP_RECONNECT_NUMER_OF_ATTEMPTS = 1;
            XMPP_RECONNECT_CURRENT_INTERVAL = XMPP_RECONNECT_INITIAL_INTERVAL;
            wsState = WS_STATE_CONNECTED;
        }
    }
}
