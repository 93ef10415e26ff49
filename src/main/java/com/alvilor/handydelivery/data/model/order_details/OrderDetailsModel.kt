/*
 * Maps an order-details JSON payload for Gson: a top-level "data" object carries order, store,
 * user, vendor and driver fields plus a list of line items. Each property is nullable and starts
 * as null, so keys absent from the JSON stay null. Most properties of Data have private setters:
 * Gson fills fields by reflection, but other code can only read them.
 */
package com.alvilor.handydelivery.data.model.order_details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderDetailsModel {
    /**
     * Null when the payload has no "data" key or it is JSON null, so callers must check this
     * before reading any order field.
     */
    @SerializedName("data")
    @Expose
    var data: Data? = null
        private set

    class Data {
        @SerializedName("amount")
        @Expose
        var amount: String? = null
            private set

        /**
         * Typed Any, so Gson yields a String, Double, Boolean, map or list depending on the JSON
         * value, and callers must check the runtime type.
         */
        @SerializedName("amount_with_vat")
        @Expose
        var amount_with_vat: Any? = null
            private set

        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null
            private set

        @SerializedName("currency")
        @Expose
        var currency: String? = null
            private set

        @SerializedName("delivery_fees")
        @Expose
        var deliveryFees: String? = null
            private set

        @SerializedName("delivery_time")
        @Expose
        var deliveryTime: Any? = null
            private set

        @SerializedName("delivery_type")
        @Expose
        var deliveryType: String? = null
            private set

        /**
         * Unlike most fields here, its setter is public, so any code can overwrite the parsed
         * value.
         */
        @SerializedName("delivery_fees_with_vat")
        @Expose
        var delivery_fees_with_vat: Any? = null

        @SerializedName("distance_unit")
        @Expose
        var distanceUnit: String? = null
            private set

        /**
         * A JSON value that is not a whole number makes Gson fail the whole parse for this Int
         * field.
         */
        @SerializedName("driver_id")
        @Expose
        var driverId: Int? = null
            private set

        @SerializedName("driver_payment_confirmation")
        @Expose
        var driverPaymentConfirmation: Boolean? = null
            private set

        @SerializedName("id")
        @Expose
        var id: Int? = null
            private set

        /**
         * An empty JSON array gives an empty list, while a missing key leaves this null.
         */
        @SerializedName("order_items")
        @Expose
        var orderItems: List<OrderItem>? = null
            private set

        @SerializedName("order_number")
        @Expose
        var orderNumber: String? = null
            private set

        /**
         * Publicly settable, like delivery_fees_with_vat, user_rated and vendor_rated.
         */
        @SerializedName("order_type")
        @Expose
        var order_type: String? = null

        /**
         * Declared String, so Gson also accepts a JSON number here and stores its text, e.g. 3
         * becomes "3".
         */
        @SerializedName("package_count")
        @Expose
        var packageCount: String? = null
            private set

        @SerializedName("package_size")
        @Expose
        var packageSize: String? = null
            private set

        @SerializedName("payment_gateway")
        @Expose
        var payment_gateway: String? = null
            private set

        @SerializedName("status")
        @Expose
        var status: String? = null
            private set

        @SerializedName("store")
        @Expose
        var store: String? = null
            private set

        /**
         * Kept as raw text; nothing in this class splits it into coordinates.
         */
        @SerializedName("store_geolocation")
        @Expose
        var storeGeolocation: String? = null
            private set

        @SerializedName("store_id")
        @Expose
        var storeId: Int? = null
            private set

        @SerializedName("store_location")
        @Expose
        var storeLocation: String? = null
            private set

        @SerializedName("store_rating")
        @Expose
        var storeRating: String? = null
            private set

        /**
         * Any JSON number fits, whole or fractional; a quoted numeric string is also parsed by
         * Gson.
         */
        @SerializedName("total_distance")
        @Expose
        var totalDistance: Double? = null
            private set

        /**
         * Any-typed like amount_with_vat, so its runtime type follows the JSON value.
         */
        @SerializedName("total_order")
        @Expose
        var total_order: Any? = null
            private set

        @SerializedName("updated_at")
        @Expose
        var updatedAt: String? = null
            private set

        @SerializedName("user")
        @Expose
        var user: String? = null
            private set

        @SerializedName("user_avatar")
        @Expose
        var userAvatar: String? = null
            private set

        @SerializedName("user_geolocation")
        @Expose
        var userGeolocation: String? = null
            private set

        @SerializedName("user_location")
        @Expose
        var userLocation: String? = null
            private set

        @SerializedName("user_phone")
        @Expose
        var userPhone: String? = null
            private set

        @SerializedName("user_id")
        @Expose
        var user_id: Int? = null
            private set

        /**
         * Int with a public setter, so code can set it locally without a new parse.
         */
        @SerializedName("user_rated")
        @Expose
        var user_rated: Int? = null

        @SerializedName("vendor_avatar")
        @Expose
        var vendorAvatar: String? = null
            private set

        @SerializedName("vendor_payment_confirmation")
        @Expose
        var vendorPaymentConfirmation: Boolean? = null
            private set

        @SerializedName("vendor_phone")
        @Expose
        var vendorPhone: String? = null
            private set

        @SerializedName("vendor_id")
        @Expose
        var vendor_id: Int? = null
            private set

        /**
         * Same public setter and Int type as user_rated.
         */
        @SerializedName("vendor_rated")
        @Expose
        var vendor_rated: Int? = null
    }

    /**
     * One line item of the order; none of its properties has a private setter, so they can all be
     * changed after parsing.
     */
    class OrderItem {
        @SerializedName("amount")
        @Expose
        var amount: String? = null

        @SerializedName("description")
        @Expose
        var description: String? = null

        /**
         * Free-form JSON arrives as nested maps and lists when it is an object or array.
         */
        @SerializedName("properties")
        @Expose
        var properties: Any? = null

        @SerializedName("quantity")
        @Expose
        var quantity: Int? = null

        @SerializedName("sku_code")
        @Expose
        var skuCode: String? = null

        /**
         * Any-typed, so a JSON array here becomes a list whose numbers Gson reads as Double.
         */
        @SerializedName("tax_ids")
        @Expose
        var taxIds: Any? = null

        @SerializedName("type")
        @Expose
        var type: String? = null
    }
}
