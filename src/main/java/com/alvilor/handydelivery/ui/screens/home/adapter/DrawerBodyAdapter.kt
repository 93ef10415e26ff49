/*
 * Renders side-menu entries with the shared ViewHolder, each showing an icon, a title and a
 * divider. The items list is passed in at construction and is not changed here. Taps on a row's
 * nav_item_id layout send only the position to the companion listener, which is shared by all
 * instances.
 */
package com.alvilor.handydelivery.ui.screens.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.data.model.side_menu.DrawerItem

class DrawerBodyAdapter(val items: ArrayList<DrawerItem>, val context: Context) :
    RecyclerView.Adapter<ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.nav_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // imgId is used as a drawable resource id and resolved through the adapter's context.
        holder.itemIcon.setImageDrawable(ContextCompat.getDrawable(context, items[position].imgId))
        holder.itemTitle.text = items[position].title
        // remove line from last item
        if (position == items.size-1){
            holder.divider.visibility = View.GONE
        } else {
            // VISIBLE has to be restored here because a recycled view may still be hidden from its
            // time as the last row. With 5 items, only position 4 hides the divider.
            holder.divider.visibility = View.VISIBLE
        }

        holder.itemId.setOnClickListener {
            listener?.invoke(position)
        }


    }

    companion object{
        var listener:((Int) -> Unit)? = null
    }

}
