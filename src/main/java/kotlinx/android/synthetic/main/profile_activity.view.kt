// What kotlin-android-extensions would make for views of the profile_activity layout (it has no
// compiler plugin under Maven): each view that the code uses, looked up by its id on a view.
package kotlinx.android.synthetic.main.profile_activity.view

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.alvilor.handydelivery.R

/**
 * Searches only the receiver and its descendants, so call these on a view that holds the id.
 */
val View.btnBack: ImageButton get() = findViewById(R.id.btnBack)
val View.editTxt: TextView get() = findViewById(R.id.editTxt)
