/*
 * Displays ListedOrderModel rows, each showing the order number and package size from
 * listed_order_row. addItems replaces the whole content and redraws every row. A row tap passes
 * its position and model to the companion listener, which all instances share. While that listener
 * is null, taps are ignored.
 */
package com.alvilor.handydelivery.ui.screens.home.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.data.model.ListedOrderModel

class ListedOrdersAdapter(var activity: Activity) : RecyclerView.Adapter<ListedOrdersAdapter.MyViewHolder>() {

    /**
     * getItemCount and onBindViewHolder both read this list. addItems is its only mutator here.
     */
    var ordersList: ArrayList<ListedOrderModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.listed_order_row, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.orderNumber.text = ordersList[position].order_number
        holder.orderShippingSize.text = ordersList[position].packageSize
        // The listener is set again on each bind, so a recycled row reports the order currently
        // bound to it rather than its earlier one.
        holder.itemView.setOnClickListener {
            listener?.invoke(position, ordersList[position])
        }
    }

    override fun getItemCount(): Int {
        return ordersList.size
    }

    fun addItems(itemsList: List<ListedOrderModel>) {

        // Clearing first replaces the contents instead of appending, so the list shows exactly
        // itemsList.
        ordersList.clear()
        ordersList.addAll(itemsList)
        notifyDataSetChanged()

    }


    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var orderLayout: ConstraintLayout = itemView.findViewById(R.id.cl_order)
        var orderNumber: TextView = itemView.findViewById(R.id.order_number)
        var orderShippingSize: TextView = itemView.findViewById(R.id.order_shipping_size)

    }

    companion object {
        var listener: ((Int, ListedOrderModel) -> Unit)? = null
    }
}
