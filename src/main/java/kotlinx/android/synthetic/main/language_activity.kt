// What kotlin-android-extensions would make for the language_activity layout (it has no compiler plugin under
// Maven): each view that the code uses, looked up by its id on the activity.
package kotlinx.android.synthetic.main.language_activity

import android.app.Activity
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alvilor.handydelivery.R

/**
 * Searches the activity's current content view on every access; called before setContentView, the
 * lookup finds nothing and throws.
 */
val Activity.arabic_btn: RadioButton get() = findViewById(R.id.arabic_btn)
val Activity.english_btn: RadioButton get() = findViewById(R.id.english_btn)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbarTittle: TextView get() = findViewById(R.id.toolbarTittle)
