/*
 * Shows the user's orders in a RecyclerView, one trip_row row per order. Each row shows the order
 * number, currency, amount, date and a translated status. The status color is picked from the raw
 * status string. tripsList holds the data, and it changes only through addItems, which appends,
 * and clear, which empties it. Both calls redraw every row. Row taps go to one listener kept in
 * the companion object, so it is shared by all adapter instances and must be set from outside.
 */
package com.alvilor.handydelivery.ui.screens.my_trips

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.my_trips.OrderItem.OrderItemResponseOrderItemDTO

class MyTripsAdapter(var activity: Activity) :
    RecyclerView.Adapter<MyTripsAdapter.MyViewHolder>() {
    /**
     * This is the backing data for all rows; getItemCount and onBindViewHolder read it by
     * position.
     */
    var tripsList: ArrayList<OrderItemResponseOrderItemDTO> = arrayListOf()

    companion object {
        // Because it lives in the companion object, setting it replaces the handler for every
        // MyTripsAdapter. While it is null, row taps do nothing.
        var listener : ((position: Int, model: OrderItemResponseOrderItemDTO) -> Unit)? = null
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var orderNummber: TextView
        var currency: TextView
        var ammount: TextView
        var date: TextView
        var status: TextView

        /**
         * The views are looked up once when the holder is created and then reused on every bind.
         */
        init {
            orderNummber = itemView.findViewById(R.id.oder_number)
            currency = itemView.findViewById(R.id.textView43)
            ammount = itemView.findViewById(R.id.textView42)
            date = itemView.findViewById(R.id.textView44)
            status = itemView.findViewById(R.id.order_status)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.trip_row, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The order number gets a leading hash, so an orderNumber of 1042 shows as "#1042".
        holder.orderNummber.text = "#${tripsList[position].orderNumber}"
        holder.currency.text = tripsList[position].currency.toString()
        holder.ammount.text = tripsList[position].amount.toString()
        holder.date.text = tripsList[position].date.toString()
        // The shown text comes from Utils.getTripStatus, while the color below is chosen from the
        // untranslated status string.
        holder.status.text =
            Utils.getTripStatus(activity, tripsList[position].status.toString())
        // Matches the status the server sent, in any language; other statuses are shown in black,
        // so a recycled view doesn't keep the color it last had.
        when (tripsList[position].status) {
            "cancelled" -> {
                // Only the exact lowercase string "cancelled" reaches this branch, because the
                // match is case-sensitive.
                holder.status.setTextColor(ContextCompat.getColor(activity,R.color.redButtoncolor))
            }
            "delivered" -> {
                // Delivered and completed orders share the grey color.
                holder.status.setTextColor(ContextCompat.getColor(activity, R.color.custom_grey))

            }
            "completed" -> {
                holder.status.setTextColor(ContextCompat.getColor(activity,R.color.custom_grey))
            }
            else -> {
                // Every other status, null included, resets the color to black.
                holder.status.setTextColor(ContextCompat.getColor(activity, R.color.status_black))
            }
        }

        holder.itemView.setOnClickListener {
            // The handler receives the position captured when this row was bound, together with
            // the item at that position.
            listener?.invoke(position,tripsList[position])
        }

    }


    override fun getItemCount(): Int {
        return tripsList.size
    }

    fun addItems(itemsList: List<OrderItemResponseOrderItemDTO>) {
        // New items are appended after the existing ones, so repeated pages accumulate until clear
        // is called.
        tripsList.addAll(itemsList)
        // This redraws all rows, not just the added range.
        notifyDataSetChanged()

    }
    fun clear(){
        tripsList.clear()
        notifyDataSetChanged()
    }

}
