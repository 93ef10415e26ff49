/*
 * Pairs a title string with an integer imgId as a value object with data-class equality.
 */
package com.alvilor.handydelivery.data.model.side_menu

data class DrawerItem (
    val title:String,
    val imgId:Int
)
