/*
 * Runs message polling on a timer through one shared manager. startMessagePolling builds a new
 * Timer and MessageTimerTask for the given timestamp, message id and listener, then runs the task
 * at once and afterwards at a fixed interval. stopMessagePolling cancels the timer and discards
 * the shared instance, so the next getInstance starts clean.
 */
package com.beldetro.pro.core;

import com.beldetro.pro.repo.SettingsRepo;

import java.util.Timer;

class PollManager {

    private static final String TAG = "PollManager";

    private static final int DEFAULT_MESSAGE_POLLING_INTERVAL = 5000;

    private Timer messageFetchTimer;
    private MessageTimerTask messageTimerTask;

    private static PollManager pollManager;

    private boolean isMessagePolling = false;

    private PollManager() {
    }

    static PollManager getInstance() {
        if (pollManager == null) {
            pollManager = new PollManager();
        }
        return pollManager;
    }

    public boolean isMessagePolling(){
        return isMessagePolling;
    }

    void startMessagePolling(long timestamp, int messageId, boolean isOldest, BeldeTro.MessageReceivedListener messageReceivedListener) {
        isMessagePolling = true;
        messageFetchTimer = new Timer();
        messageTimerTask = new MessageTimerTask(timestamp, messageId, messageReceivedListener);
        int MESSAGE_POLLING_INTERVAL = DEFAULT_MESSAGE_POLLING_INTERVAL;
        Settings settings = SettingsRepo.getSettings();
        // A zero interval in settings counts as unset. A setting of 3000 polls every 3000 ms,
        // while 0 or missing settings keep the 5000 ms default.
        if(settings != null && settings.getPollingInterval() != 0) {
            MESSAGE_POLLING_INTERVAL = settings.getPollingInterval();
        }
        messageFetchTimer.scheduleAtFixedRate(messageTimerTask, 0, MESSAGE_POLLING_INTERVAL);
    }


    void stopMessagePolling() {
        isMessagePolling = false;
        if(messageFetchTimer != null) {
            messageFetchTimer.cancel();
            messageFetchTimer.purge();
            pollManager = null;
        }
    }
}
