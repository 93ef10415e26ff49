/*
 * Maps the balance, commission and total JSON keys onto string properties for Gson.
 */
package com.alvilor.handydelivery.data.model.balance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BalanceModel {
    @SerializedName("balance")
    @Expose
    var balance: String? = null
        get() = field
        /**
         * The private setter blocks writes from outside the class, and Gson fills the backing
         * field by reflection.
         */
        private set

    @SerializedName("commission")
    @Expose
    var commission: String? = null
        get() = field
        private set

    @SerializedName("total")
    @Expose
    var total: String? = null
        get() = field
        private set
}
