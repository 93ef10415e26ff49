/*
 * Stores and reads string, int and boolean values in one private SharedPreferences file found
 * through the caller's Context. Each write opens its own editor and commits it, so the value is
 * there for the next read. Language and the phone-verification flag use fixed keys.
 */
package com.alvilor.handydelivery.data.shared

import android.content.Context
import android.content.SharedPreferences

class SharedPrefrencesHelper {

    private val PREFS_NAME = "handyDelivery"

    /**
     * Looked up on every call, so the helper keeps no Context, and all callers in the app share
     * the file named above.
     */
    private fun sharedPref(context: Context): SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun save(context: Context, key: String, text: String) {
        val editor = sharedPref(context).edit()
        editor.putString(key, text)
        // commit writes synchronously on the calling thread before returning.
        editor.commit()
    }

    fun save(context: Context, key: String, value: Int) {
        val editor = sharedPref(context).edit()
        editor.putInt(key, value)
        editor.commit()
    }

    fun save(context: Context, key: String, status: Boolean) {
        val editor = sharedPref(context).edit()
        editor.putBoolean(key, status)
        editor.commit()
    }

    fun getValueString(context: Context, key: String): String? = sharedPref(context).getString(key, null)

    /**
     * Returns 0 for a missing key, so a stored 0 and an absent key look the same.
     */
    fun getValueInt(context: Context, key: String): Int = sharedPref(context).getInt(key, 0)

    fun getValueBoolien(context: Context, key: String, defaultValue: Boolean): Boolean
            = sharedPref(context).getBoolean(key, defaultValue)

    fun clearSharedPreference(context: Context) {
        val editor = sharedPref(context).edit()
        // Removes every key, including language, so getlanguage then falls back to "ar".
        editor.clear()
        editor.commit()
    }

    fun removeValue(context: Context, key: String) {
        val editor = sharedPref(context).edit()
        editor.remove(key)
        editor.commit()
    }


    fun getlanguage(context: Context): String? = sharedPref(context).getString("language", "ar")

    fun setLanguage(context: Context, language: String) {
        val editor = sharedPref(context).edit()
        editor.putString("language", language)
        editor.commit()
    }

    fun getFirstVerifyPhone(context: Context): Boolean? = sharedPref(context).getBoolean("VERIFYPHONECHECK", false)

    fun setFirstVerifyPhone(context: Context, isVerifyid: Boolean) {
        val editor = sharedPref(context).edit()
        editor.putBoolean("VERIFYPHONECHECK", isVerifyid)
        editor.commit()
    }
}
