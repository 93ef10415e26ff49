/*
 * Shows balance orders in a RecyclerView, with one inflated row per item showing order number,
 * status, date and amount. Row taps go through a single callback held in the companion object.
 * Because that callback is shared by every adapter instance, the one set last receives clicks from
 * all lists.
 */
package com.alvilor.handydelivery.ui.screens.balance.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.data.model.balance.BalanceOrderModel

import java.util.ArrayList

class BalanceOrderDetailsListAdapter(
    private val listItems: ArrayList<BalanceOrderModel.Datum>,
    private val context: Context
) : RecyclerView.Adapter<BalanceOrderDetailsListAdapter.FileListViewHolder>() {

    companion object {
        /**
         * While null, taps are ignored; otherwise it gets the bound position and that item.
         */
        var listener: ((position: Int, listItems: BalanceOrderModel.Datum) -> Unit)? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileListViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        return FileListViewHolder(layoutInflater.inflate(R.layout.balance_order_row, parent, false))
    }

    override fun onBindViewHolder(holder: FileListViewHolder, position: Int) {
        holder.order_id.text = listItems[position].orderNumber
        holder.order_status.text = listItems[position].status
        holder.order_date.text = listItems[position].date
        holder.order_price.text= listItems[position].amount

        // The listener is read at click time, but the position is the one captured when the row
        // was bound.
        holder.itemView.setOnClickListener{
            listener?.invoke(position, listItems[position])
        }

    }

    override fun getItemCount(): Int = listItems.size

    /**
     * Ids equal positions, and RecyclerView uses them only when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    inner class FileListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Views are looked up once per holder and reused on every bind; a missing id or a
        // non-TextView makes the cast throw.
        val order_id = itemView.findViewById(R.id.order_id) as TextView
        val order_status = itemView.findViewById(R.id.order_status) as TextView
        val order_price = itemView.findViewById(R.id.order_price) as TextView
        val order_date = itemView.findViewById(R.id.order_date) as TextView


    }


}
