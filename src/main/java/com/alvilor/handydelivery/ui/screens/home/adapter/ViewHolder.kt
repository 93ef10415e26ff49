/*
 * Holds the views of one nav_item row for DrawerBodyAdapter. Each view is looked up once when the
 * holder is created, so binding does not search the view tree again.
 */
package com.alvilor.handydelivery.ui.screens.home.adapter

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alvilor.handydelivery.R

class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val itemId  =  view.findViewById<ConstraintLayout>(R.id.nav_item_id)
    val itemTitle =  view.findViewById<TextView>(R.id.drawer_item_title)
    val itemIcon  =  view.findViewById<AppCompatImageView>(R.id.drawer_icon)
    val divider  =  view.findViewById<View>(R.id.nav_items_divider)
}
