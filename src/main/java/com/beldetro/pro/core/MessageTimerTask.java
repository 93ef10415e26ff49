/*
 * Polls the server for messages after a stored timestamp and message id, and only while the
 * BeldeTro connection status is not "connected" does it pass the fetched batch to the listener.
 * run issues the poll. Its callback moves the cursor to the batch's last message, records that id
 * in ConnectionController and PreferenceHelper, and hands the array to dispatchMessages.
 * dispatchMessages then spreads delivery across the polling interval on its own Timer. The
 * timestamp and messageId fields are state kept between runs of the same instance.
 */
package com.beldetro.pro.core;

import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.helpers.Logger;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.repo.SettingsRepo;
import com.beldetro.pro.utils.BeldeTroUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageTimerTask extends TimerTask {

    /**
     * Poll cursor, rewritten inside the response callback so a later run of this instance asks for
     * messages after the newest one seen.
     */
    private long timestamp=0;
    private int messageId=0;
    /**
     * Each poll requests at most 100 messages, with "append" sent as the direction.
     */
    private static final int LIMIT = 100;
    private static final String DIRECTION = "append";

    private BeldeTro.MessageReceivedListener messageReceivedListener = null;
    private static final String TAG = "MessageTimerTask";

    MessageTimerTask(long timestamp, int messageId, BeldeTro.MessageReceivedListener messageReceivedListener) {
        this.messageId = messageId;
        this.timestamp = timestamp;
        this.messageReceivedListener = messageReceivedListener;

    }

    private void dispatchMessages(final JSONArray dataArray, int pollingInterval, final int size) {

        // Integer division paces the batch over one polling interval, e.g. 5000 / 100 = 50 ms, or
        // 3000 / 7 = 428 ms. scheduleAtFixedRate needs a positive period, so pollingInterval must
        // be at least size.
        final int dispatchInterval = pollingInterval/size;

        Logger.error(TAG, "dispatchInterval set to : "+dispatchInterval);

        final Timer messageDispatchTimer = new Timer();

        TimerTask timerTask = new TimerTask() {

            // Index of the next array element to deliver. It lives in this anonymous task, so each
            // batch starts at zero.
            int counter = 0;

            @Override
            public void run() {

                try {

                    Logger.error(TAG,"Counter value  : "+counter);

                    JSONObject messageObj = dataArray.getJSONObject(counter);
                    BaseMessage baseMessage = MessageHelper.processMessage(messageObj);

                    //sdk level filter
                    String resource = null;
                    // getJSONObject("data") throws JSONException when "data" is absent, and the
                    // catch below skips that message.
                    if(messageObj.getJSONObject("data").has("resource")) {
                        resource = messageObj.getJSONObject("data").getString("resource");
                    }

                    if(resource==null) {
                        messageReceivedListener.onMessageReceived(baseMessage);
                    } else {
                        // A message whose resource equals getResource(false), ignoring case, is
                        // dropped. Messages with no resource are always delivered.
                        if(!resource.equalsIgnoreCase(BeldeTroUtils.getResource(false))) {
                            messageReceivedListener.onMessageReceived(baseMessage);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.error(TAG, e.getMessage());
                } finally {
                    // A malformed message is skipped too. Cancelling after the final index stops
                    // the timer thread, so each batch uses its own Timer and it never runs past
                    // the array.
                    if (++counter == size) {
                        counter = 0;
                        messageDispatchTimer.cancel();
                        messageDispatchTimer.purge();
                    }
                }

            }
        };

        // The zero delay sends the first message at once; the rest follow every dispatchInterval
        // ms.
        messageDispatchTimer.scheduleAtFixedRate(timerTask,0, dispatchInterval);
    }

    @Override
    public void run() {

        // Read when the task runs; its polling interval later sets the dispatch pacing.
        final Settings startUpSettings = SettingsRepo.getSettings();

        ApiConnection connection = ApiConnection.getInstance();
        connection.pollMessages(timestamp,messageId, LIMIT, DIRECTION, new ApiConnection.APIConnectionListener() {
            @Override
            public void onResponse(String response, BeldeTroException e) {

                // On error the cursor is unchanged, so the next run repeats the same query.
                if(e!=null) {
                    Logger.error(TAG,e.getMessage());
                } else {

                    try {

                        JSONObject responseObject = new JSONObject(response);
                        JSONArray dataArray = responseObject.getJSONArray("data");

                        // An empty batch returns without moving the cursor or dispatching.
                        if(dataArray.length()==0) {
                            Logger.error(TAG,"No Messages fetched in polling");
                            return;
                        } else {
                            Logger.error(TAG,"Messages fetched : "+dataArray.length());

                            if(!BeldeTro.getConnectionStatus().equalsIgnoreCase("connected")) {

                                // The last element's id becomes the new cursor, e.g. ids 41 to 45
                                // leave messageId at 45.
                                JSONObject msgObj = dataArray.getJSONObject(dataArray.length()-1);
                                BaseMessage baseMessage = MessageHelper.processMessage(msgObj);

                                messageId = baseMessage.getId();

                                // we want to mark the next pointer for live messages in WS from this messageId
                                ConnectionController.getInstance().setLastReceivedMesssageId(baseMessage.getId());
                                // we want to mark the latest messageId has delivered/pushed on device
                                PreferenceHelper.saveLastDeliveredMessageId(baseMessage.getId());
                                // Clears the timestamp, so the next poll sends the new messageId
                                // with a zero timestamp.
                                timestamp = 0;

                                dispatchMessages(dataArray,startUpSettings.getPollingInterval(),dataArray.length());

                            } else {
                                Logger.error(TAG,"Messages not piped as WS connected");
                            }

                        }

                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        Logger.error(TAG,jsonException.getMessage());
                    }

                }
            }
        });

    }
}
