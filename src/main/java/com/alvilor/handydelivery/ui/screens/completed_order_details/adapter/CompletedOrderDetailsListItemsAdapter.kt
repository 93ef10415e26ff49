/*
 * Shows each item of a completed order as one row of the order_details_row layout, with its
 * description, SKU code and quantity. Each holder looks up its three TextViews once, and
 * onBindViewHolder refills them for each position. The item id is simply the position, so ids
 * shift whenever the list changes.
 */
package com.alvilor.handydelivery.ui.screens.completed_order_details.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.data.model.order_details.OrderDetailsModel

class CompletedOrderDetailsListItemsAdapter(
    private val listItems: ArrayList<OrderDetailsModel.OrderItem>,
    private val context: Context
) : RecyclerView.Adapter<CompletedOrderDetailsListItemsAdapter.FileListViewHolder>() {

    override fun getItemId(position: Int): Long {

        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileListViewHolder {


        // The row is inflated against the parent with attachToRoot false, so it gets the
        // RecyclerView's layout params without being added to the parent here.
        return FileListViewHolder(
            LayoutInflater.from(context).inflate(R.layout.order_details_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: FileListViewHolder, position: Int) {


        holder.product_description.text = listItems[position].description
        holder.skuname.text = listItems[position].skuCode
        holder.quantitiy.text = listItems[position].quantity.toString()

    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    inner class FileListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val product_description: TextView = itemView.findViewById(R.id.product_description)
        val skuname: TextView = itemView.findViewById(R.id.skuname)
        val quantitiy: TextView = itemView.findViewById(R.id.quantitiy)


    }
}
