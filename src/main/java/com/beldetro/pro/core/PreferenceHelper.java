/*
 * Stores the last delivered message id in the private "beldetro" preferences file through one
 * static handle that init sets.
 */
package com.beldetro.pro.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences.
 */
class PreferenceHelper {

    private static SharedPreferences preferences;

    static void init(Context context) {
        preferences = context.getSharedPreferences("beldetro", Context.MODE_PRIVATE);
    }

    /**
     * Needs init first; before it the static handle is null and this call throws
     * NullPointerException.
     */
    static void saveLastDeliveredMessageId(int messageId) {
        preferences.edit().putInt("last_delivered_message_id", messageId).apply();
    }
}
