/*
 * Reports whether the device has a connected network, as read from the system ConnectivityManager.
 */
package com.alvilor.handydelivery.common.utils.connection

import android.content.Context
import android.net.ConnectivityManager

class ConnectionCheck {

    /**
     * True when the device has a connected network.
     */
    fun isInternetAvailable(context: Context?): Boolean {
        // The context must not be null; a null one throws here.
        val manager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
