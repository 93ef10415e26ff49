// What kotlin-android-extensions would make for the image_upload_dialog layout (it has no compiler plugin under
// Maven): each view that the code uses, looked up by its id on the inflated view.
package kotlinx.android.synthetic.main.image_upload_dialog.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.alvilor.handydelivery.R

/**
 * Each access runs findViewById again, with no caching. A missing id or a view of another type
 * throws instead of returning null.
 */
val View.final_camera_icon: ImageView get() = findViewById(R.id.final_camera_icon)
val View.img_final: ImageView get() = findViewById(R.id.img_final)
val View.pleaseAttachText: TextView get() = findViewById(R.id.pleaseAttachText)
val View.step1: TextView get() = findViewById(R.id.step1)
val View.upload_final_image_btn: AppCompatButton get() = findViewById(R.id.upload_final_image_btn)
