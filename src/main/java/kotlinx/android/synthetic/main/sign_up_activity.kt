// What kotlin-android-extensions would make for the sign_up_activity layout (it has no compiler plugin under
// Maven): each view that the code uses, looked up by its id on the activity.
package kotlinx.android.synthetic.main.sign_up_activity

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.alvilor.handydelivery.R
import com.hbb20.CountryCodePicker
import com.toptoche.searchablespinnerlibrary.SearchableSpinner

/**
 * Built the same way as the profile_activity accessors: each read runs a fresh findViewById on the
 * activity, so these resolve only while sign_up_activity is the content view.
 */
val Activity.camera_icon: ImageView get() = findViewById(R.id.camera_icon)
val Activity.ccp: CountryCodePicker get() = findViewById(R.id.ccp)
/**
 * cities_spinner, countries_spinner and toolbar have the same names in the profile_activity
 * package, so a file that star-imports both packages gets an ambiguity error when it uses one of
 * these names.
 */
val Activity.cities_spinner: SearchableSpinner get() = findViewById(R.id.cities_spinner)
val Activity.countries_spinner: SearchableSpinner get() = findViewById(R.id.countries_spinner)
val Activity.gender_spinner: Spinner get() = findViewById(R.id.gender_spinner)
val Activity.password_confirmation_editText: EditText get() = findViewById(R.id.password_confirmation_editText)
val Activity.password_editText: EditText get() = findViewById(R.id.password_editText)
val Activity.phone_editText: EditText get() = findViewById(R.id.phone_editText)
/**
 * Asks for AppCompatButton, so the view at register_button must be that class or a subclass for a
 * read to succeed.
 */
val Activity.register_button: AppCompatButton get() = findViewById(R.id.register_button)
val Activity.termsAndCondition: TextView get() = findViewById(R.id.termsAndCondition)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.user_image: ImageView get() = findViewById(R.id.user_image)
