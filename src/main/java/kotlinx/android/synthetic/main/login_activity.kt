// What kotlin-android-extensions would make for the login_activity layout (it has no compiler plugin under
// Maven): each view that the code uses, looked up by its id on the activity.
package kotlinx.android.synthetic.main.login_activity

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.alvilor.handydelivery.R
import com.toptoche.searchablespinnerlibrary.SearchableSpinner

/**
 * SearchableSpinner comes from the searchablespinner library, so these ids must be that view in
 * login_activity or the access throws ClassCastException.
 */
val Activity.cities_spinner: SearchableSpinner get() = findViewById(R.id.cities_spinner)
val Activity.close_image: ImageView get() = findViewById(R.id.close_image)
val Activity.continue_button: AppCompatButton get() = findViewById(R.id.continue_button)
val Activity.countries_spinner: SearchableSpinner get() = findViewById(R.id.countries_spinner)
val Activity.forgot_password_tv: TextView get() = findViewById(R.id.forgot_password_tv)
val Activity.login_button: AppCompatButton get() = findViewById(R.id.login_button)
val Activity.password_edit_text: EditText get() = findViewById(R.id.password_edit_text)
val Activity.sign_up: TextView get() = findViewById(R.id.sign_up)
/**
 * Named as in the layout id; renaming the id breaks this property at compile time through R.
 */
val Activity.verify_countiner: LinearLayout get() = findViewById(R.id.verify_countiner)
