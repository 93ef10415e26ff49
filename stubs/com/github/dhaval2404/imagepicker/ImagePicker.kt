// Stand-in for the ImagePicker library (com.github.dhaval2404:imagepicker, which no registry serves):
// start() lets the user pick an image with the device's own picker, and the picked image's Uri comes
// back to the activity's onActivityResult as the intent's data. Cropping and resizing are left to the
// caller, which compresses the image itself.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent

object ImagePicker {
    const val REQUEST_CODE = 2404
    const val RESULT_ERROR = 64
    const val EXTRA_ERROR = "extra.error"

    fun with(activity: Activity) = Builder(activity)

    fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"

    class Builder(private val activity: Activity) {
        fun crop() = this

        fun compress(maxSizeKb: Int) = this

        fun maxResultSize(width: Int, height: Int) = this

        fun start() {
            activity.startActivityForResult(
                Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE),
                REQUEST_CODE
            )
        }
    }
}
