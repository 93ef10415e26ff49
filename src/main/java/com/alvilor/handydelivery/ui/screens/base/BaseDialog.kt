/*
 * Inflates a layout resource into an AlertDialog, shows the dialog and returns the inflated root
 * so the caller can find and wire its widgets. All three show variants store their dialog in the
 * single companion field, so the newest dialog replaces the reference to any earlier one.
 * getDialogg and dismiss therefore act only on the most recently shown dialog. Calling either
 * before any show call throws, because the lateinit field is still unset.
 */
package com.alvilor.handydelivery.ui.screens.base

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class BaseDialog {
    companion object {
        private lateinit var dialogg: AlertDialog

        fun showDialogFragment(context: Context, layout: Int, colorRes: Int): View {
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val dialogLayout = inflater.inflate(layout, null)
            builder.setView(dialogLayout)

            dialogg = builder.create()
            dialogg.setCancelable(true)
            // The window background is replaced with the given color resource, so the layout sits
            // on that color instead of the theme's dialog frame.
            dialogg.window!!.setBackgroundDrawable(
                ColorDrawable(
                    context.resources.getColor(
                        colorRes
                    )
                )
            )
            dialogg.show()
            return dialogLayout
        }

        fun showDialogFragment(context: Context, layout: Int): View {
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val dialogLayout = inflater.inflate(layout, null)
            builder.setView(dialogLayout)

            dialogg = builder.create()
            dialogg.setCancelable(true)
            dialogg.show()
            return dialogLayout
        }

        fun showCustomDialogFragment(context: Context, layout: Int): View {
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val dialogLayout = inflater.inflate(layout, null)
            builder.setView(dialogLayout)

            dialogg = builder.create()
            // The 200 by 200 pixel params are put on the root view after setView. This variant
            // does not call setCancelable, so cancelability stays at the dialog default.
            dialogLayout.layoutParams = ViewGroup.LayoutParams(200, 200)
            dialogg.show()
            return dialogLayout
        }


        fun getDialogg(): AlertDialog {
            return dialogg
        }
        fun dismiss(){
            if (dialogg.isShowing) {
                dialogg.dismiss()
            }
        }
    }
}
