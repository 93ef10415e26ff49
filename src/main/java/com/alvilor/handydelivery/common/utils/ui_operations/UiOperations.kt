package com.alvilor.handydelivery.common.utils.ui_operations

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

class UiOperations {

    //Method used to show Toast Using String Resource Id
    fun renderToast(context: Context?, id: Int){
        // A null context fails here with an exception instead of showing nothing.
        val toast = Toast.makeText(context, context!!.getResources().getString(id), Toast.LENGTH_SHORT)
        toast.show()
    }

    //Method used to show Toast Using String
    fun renderToastGivenString(context: Context?, string: String){
        val toast = Toast.makeText(context, string, Toast.LENGTH_SHORT)
        toast.show()
    }

    //Method used to Show Loading Progress Bar
    fun renderLoadingState(pBar: ProgressBar){
        pBar.visibility = View.VISIBLE
    }

    //Method used to Hide Loading Progress Bar
    fun hideLoadingState(pBar: ProgressBar){
        pBar.visibility = View.GONE
    }



    //Method used to print Error in Logcat
    fun logError(throwable: Throwable?){
        Log.e("ERROR",throwable.toString(), throwable)
    }

}
