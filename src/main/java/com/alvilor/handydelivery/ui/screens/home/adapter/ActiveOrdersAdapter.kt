/*
 * Shows active orders in a RecyclerView, one row per order with its number and a status text whose
 * colour depends on the raw status. The caller fills the list with addItems, which replaces
 * everything, or empties it with clear; both redraw the whole list. Row taps go to the listener in
 * the companion object, which is shared by every instance of this adapter and assigned from
 * outside. While that listener is null, taps do nothing.
 */
package com.alvilor.handydelivery.ui.screens.home.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.ActiveOrderModel

class ActiveOrdersAdapter(var activity: Activity) : RecyclerView.Adapter<ActiveOrdersAdapter.MyViewHolder>() {

    /**
     * Backing list: getItemCount returns its size, and onBindViewHolder indexes it by adapter
     * position.
     */
    var ordersList: ArrayList<ActiveOrderModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.active_order_row, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.orderNumber.text = ordersList[position].order_number


        // Utils.getTripStatus turns the raw status into display text using the activity. A null
        // status throws here because of the non-null assertion.
        holder.orderStatus.text = Utils.getTripStatus(activity,ordersList[position].status!!)
        // "processing" and "carried" have their own colors; any other status is shown in black, so
        // a recycled row doesn't keep the color of its previous order.
        when(ordersList[position].status){
            "processing"->{
                holder.orderStatus.setTextColor(ContextCompat.getColor(activity, R.color.redButtoncolor))
            }
            "carried"->{
                holder.orderStatus.setTextColor(ContextCompat.getColor(activity, R.color.status_yellow))
            }
            else->{
                holder.orderStatus.setTextColor(ContextCompat.getColor(activity, R.color.status_black))
            }
        }
        // The click listener is set again on every bind, so a recycled row reports the order now
        // bound to it together with the position it had at bind time.
        holder.itemView.setOnClickListener {
            listener?.invoke(position, ordersList[position])
        }
    }

    override fun getItemCount(): Int {
        return ordersList.size
    }

    fun addItems(itemsList: List<ActiveOrderModel>) {

        // Clearing before adding makes this a replace, not an append. An empty itemsList leaves
        // the list empty.
        ordersList.clear()
        ordersList.addAll(itemsList)
        notifyDataSetChanged()

    }
    fun clear(){
        ordersList.clear()
        notifyDataSetChanged()

    }


    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var orderLayout: ConstraintLayout = itemView.findViewById(R.id.cl_order)
        var orderNumber: TextView = itemView.findViewById(R.id.order_number)
        var orderStatus: TextView = itemView.findViewById(R.id.order_status)

    }

    companion object {
        /**
         * Shared by all adapter instances, so assigning it from one screen replaces any listener
         * assigned elsewhere.
         */
        var listener: ((Int, ActiveOrderModel) -> Unit)? = null
    }
}
