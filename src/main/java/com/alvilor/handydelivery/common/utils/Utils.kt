/*
 * Shared helpers that build the language-prefixed API sub-path, read the stored language, run one
 * app-wide loading dialog and turn trip status codes into localized labels. showLoadingDialog and
 * hideLoadingDialog share mProgressDialog, so at most one dialog is tracked at a time.
 */
package com.alvilor.handydelivery.common.utils

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.alvilor.handydelivery.R

object Utils {

    /**
     * Holds the dialog opened by showLoadingDialog, and is null once hideLoadingDialog has run.
     */
    var mProgressDialog: ProgressDialog? = null

    fun getCurrentSubUrl(context: Context): String {
        // For a stored language of "en", this gives "en/api/v1/".
        return LocaleManager.sharedPrefrencesHelper.getlanguage(context.applicationContext!!)+"/api/v1/"
    }

    fun getCurrentLangUtil(context: Context): String {
        return LocaleManager.sharedPrefrencesHelper.getlanguage(context.applicationContext!!).toString()
    }

    //this method will show progress dialog in center of screen with a transparent background
    fun showDialog(context: Context): ProgressDialog {
        val dialog = ProgressDialog(context)
        // The dialog is shown before setContentView so that the custom layout is not replaced when
        // the dialog builds its own view on show.
        dialog.show()
        if (dialog.window != null)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));


        dialog.setContentView(R.layout.progress_dialog)
        dialog.isIndeterminate = true
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    //this will show progress dialog on the screen
    fun showLoadingDialog(context: Context) {
        // Any earlier dialog is closed first, so it is not left on screen with nothing referring
        // to it.
        hideLoadingDialog()
        mProgressDialog = showDialog(context)
    }

    //this will hide progress dialog on the screen
    fun hideLoadingDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) mProgressDialog!!.cancel()
            mProgressDialog = null
        }
    }

    fun getTripStatus(context: Context, status: String): String{
        // Any status other than the four listed, including unknown ones, is labelled as completed.
        return when(status){
            "pending" -> context.getString(R.string.pending)
            "processing" -> context.getString(R.string.processing)
            "cancelled" -> context.getString(R.string.cancelled)
            "carried" -> context.getString(R.string.carried)
            else -> context.getString(R.string.completed)
        }
    }
}
