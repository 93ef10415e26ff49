// What kotlin-android-extensions would make for the profile_activity layout (it has no compiler plugin under
// Maven): each view that the code uses, looked up by its id on the activity.
package kotlinx.android.synthetic.main.profile_activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alvilor.handydelivery.R
import com.hbb20.CountryCodePicker
import com.toptoche.searchablespinnerlibrary.SearchableSpinner

/**
 * Every property here calls findViewById on the activity each time it is read, and nothing is
 * cached. So it finds its view only once the activity's content view holds the profile_activity
 * layout, and each read repeats the tree search.
 */
val Activity.camera_icon_profile: ImageView get() = findViewById(R.id.camera_icon_profile)
/**
 * The declared type is the type findViewById is asked for. A view of another class at this id
 * fails with a cast error where the property is read, not when the layout inflates.
 */
val Activity.ccp_profile: CountryCodePicker get() = findViewById(R.id.ccp_profile)
val Activity.change_paymentAccount_profle: TextView get() = findViewById(R.id.change_paymentAccount_profle)
val Activity.change_personalDocs_profle: TextView get() = findViewById(R.id.change_personalDocs_profle)
val Activity.change_vDocs_profle: TextView get() = findViewById(R.id.change_vDocs_profle)
/**
 * Both spinners are the searchable spinner library's widget, and LayoutsTest checks both ids
 * against that class in the profile layout.
 */
val Activity.cities_spinner: SearchableSpinner get() = findViewById(R.id.cities_spinner)
val Activity.countries_spinner: SearchableSpinner get() = findViewById(R.id.countries_spinner)
val Activity.email_editText_profile: EditText get() = findViewById(R.id.email_editText_profile)
/**
 * Typed as plain View, so any view class at email_view, phone_view or name_view satisfies these
 * getters.
 */
val Activity.email_view: View get() = findViewById(R.id.email_view)
val Activity.gender_spinner_profile: Spinner get() = findViewById(R.id.gender_spinner_profile)
val Activity.name_view: View get() = findViewById(R.id.name_view)
val Activity.paymentAccount: TextView get() = findViewById(R.id.paymentAccount)
val Activity.personalDocuments: TextView get() = findViewById(R.id.personalDocuments)
val Activity.phone_editText_profile: EditText get() = findViewById(R.id.phone_editText_profile)
val Activity.phone_view: View get() = findViewById(R.id.phone_view)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbarTittle: TextView get() = findViewById(R.id.toolbarTittle)
val Activity.user_image_profile: ImageView get() = findViewById(R.id.user_image_profile)
val Activity.vehicleDocuments: TextView get() = findViewById(R.id.vehicleDocuments)
val Activity.verify_phone_profle: TextView get() = findViewById(R.id.verify_phone_profle)
val Activity.yourName_editText_profile: EditText get() = findViewById(R.id.yourName_editText_profile)
