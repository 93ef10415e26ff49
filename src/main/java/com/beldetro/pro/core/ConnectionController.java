package com.beldetro.pro.core;

import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.helpers.Logger;

/**
 * Keeps the state of the XMPP connection ("connecting", "connected", "disconnected") as the
 * connection reports it, and where it got to.
 */
class ConnectionController {

    private static final String TAG = "ConnectionController";

    private static ConnectionController connectionController;

    /**
     * Volatile because connection callbacks write it on their threads and getConnectionStatus
     * reads it from any thread. It starts as "disconnected".
     */
    private volatile String connectionStatus = "disconnected";
    private volatile int lastReceivedMessageId;
    private volatile long successfulLastPingTime;

    private ConnectionController() {
    }

    static synchronized ConnectionController getInstance() {
        if (connectionController == null) {
            connectionController = new ConnectionController();
        }
        return connectionController;
    }

    String getConnectionStatus() {
        return connectionStatus;
    }

    void setLastReceivedMesssageId(int messageId) {
        lastReceivedMessageId = messageId;
    }

    void setSuccessfulLastPingTime(long seconds) {
        successfulLastPingTime = seconds;
    }

    void onWSConnecting() {
        connectionStatus = "connecting";
    }

    void onWSConnected() {
        connectionStatus = "connected";
    }

    void onWSDisconnected() {
        connectionStatus = "disconnected";
    }

    void onWSReconnectingIn(int seconds) {
        // The delay is not kept; the status only shows "connecting".
        connectionStatus = "connecting";
    }

    void onWSReconnected() {
        connectionStatus = "connected";
    }

    /**
     * A failed connection or log-in also fails a log-in that is waiting for it.
     */
    void onErrorConnectingWS(BeldeTroException e) {
        Logger.error(TAG, "Error connecting : " + e.getMessage());
        connectionStatus = "disconnected";
        // This only fails and undoes a log-in that is still waiting. Otherwise only the status and
        // the log change.
        BeldeTro.onLoginError(e);
    }
}
