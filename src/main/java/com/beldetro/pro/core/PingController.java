/*
 * Tracks network reachability for the chat connection on a 20-second timer and reports the result
 * to one registered listener. One shared controller owns a Timer. startPing schedules a task that
 * runs at once and then at a fixed rate, and stopPing cancels that timer and drops the shared
 * instance. Until the XMPP service has connected once, each tick opens a plain TCP socket to the
 * chat host on port 80; after that, it asks the XMPP service whether it is connected. Add the
 * listener before startPing, because every tick calls it.
 */
package com.beldetro.pro.core;

import com.beldetro.pro.helpers.Logger;
import com.beldetro.pro.repo.SettingsRepo;
import com.beldetro.pro.utils.BeldeTroUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

class PingController {

    private static final String TAG = "PingController";

    private static final String STATE_CONNECTED = "connected";
    private static final String STATE_DISCONNECTED = "disconnected";

    /**
     * Holds the last reported outcome. It only decides whether a probe failure raises
     * onDisconnected from the catch block.
     */
    private String connectionState = STATE_DISCONNECTED;

    private Timer pingTimer;
    private PingConnectionStateListener pingConnectionStateListener;

    private static PingController pingControllerInstance;
    private final static int PING_INTERVAL = 20000;
    private final static int PING_TIMEOUT = 2000;


    interface PingConnectionStateListener {
        void onReconnected();
        void onDisconnected();
    }

    private PingController() {
        pingTimer = new Timer();
    }

    static PingController getInstance() {
        if (pingControllerInstance == null) {
            pingControllerInstance = new PingController();
        }
        return pingControllerInstance;
    }

    /**
     * Success returns true. Failure shows up as the IOException that connect throws on refusal,
     * unknown host or the 2000 ms timeout. Try-with-resources closes the socket in every case.
     */
    private boolean ping() throws IOException {
        String host = "google.com";
        Settings settings = SettingsRepo.getSettings();
        // Falls back to google.com when there are no settings or the settings have no chat host.
        if(settings != null && BeldeTroUtils.getFinalChatHost(settings) != null) {
            host = BeldeTroUtils.getFinalChatHost(settings);
        }
        int port = 80;

        try(Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), PING_TIMEOUT);
            return true;
        }
    }

    void addPingListener(PingConnectionStateListener pingConnectionStateListener) {
        Logger.error(TAG, "Ping Listener added");
        this.pingConnectionStateListener = pingConnectionStateListener;
    }

    void startPing() {
        pingTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                boolean isConnectionSuccessful;
                Logger.error(TAG, "Pinging.. : " + XMPPConnectionService.getWsState());
                if(!XMPPConnectionService.isConnectedOnce()) {
                    try {
                        isConnectionSuccessful = ping();
                    } catch (IOException e) {
                        isConnectionSuccessful = false;
                        if(connectionState.equalsIgnoreCase(STATE_CONNECTED)) {
                            pingConnectionStateListener.onDisconnected();
                        }
                        connectionState = STATE_DISCONNECTED;
                    }
                } else {
                    isConnectionSuccessful = XMPPConnectionService.getInstance().isConnected();
                }

                if(isConnectionSuccessful) {
                    pingConnectionStateListener.onReconnected();
                    connectionState = STATE_CONNECTED;
                    // Stored in whole seconds, so 1700000000999 ms becomes 1700000000.
                    ConnectionController.getInstance().setSuccessfulLastPingTime(System.currentTimeMillis() / 1000);
                    Logger.error(TAG, "Ping Successful");
                } else {
                    pingConnectionStateListener.onDisconnected();
                    connectionState = STATE_DISCONNECTED;
                    Logger.error(TAG, "Ping Fail");
                }
            }
        }, 0, PING_INTERVAL);

    }


    void stopPing() {
        if(pingTimer != null) {
            pingTimer.cancel();
            pingTimer.purge();
            pingTimer = null;
            // A cancelled Timer cannot be scheduled again, so clearing the instance makes the next
            // getInstance build a controller with a fresh timer.
            pingControllerInstance = null;
        }
    }
}
