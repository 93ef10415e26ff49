/*
 * Robolectric tests of ProfileActivity and the document screens against the backend and the
 * BeldeTro chat service. token() reads the session that Driver.signUp stored, and storedProfile()
 * fetches the saved profile with it. Tests poll that fetch until an edit made on screen reaches
 * the backend. chatName turns BeldeTro's callback into a value that waitFor can poll.
 */
package com.alvilor.handydelivery.ui.screens

import android.os.Looper
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.alvilor.handydelivery.Backend.await
import com.alvilor.handydelivery.Backend.waitFor
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.ui.screens.authentication.vehicle_docs.VehicleDocsViewModel
import com.alvilor.handydelivery.ui.screens.home.HomeActivity
import com.alvilor.handydelivery.ui.screens.home.HomeActivityViewModel
import com.alvilor.handydelivery.ui.screens.profile.BankAccountProfileActivity
import com.alvilor.handydelivery.ui.screens.profile.PersonalDocumentProfileActivity
import com.alvilor.handydelivery.ui.screens.profile.ProfileActivity
import com.alvilor.handydelivery.ui.screens.profile.ProfileViewModel
import com.alvilor.handydelivery.ui.screens.profile.VehicleDocsProfileViewModel
import com.alvilor.handydelivery.ui.screens.profile.VehicleDocumentProfileActivity
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.User
import com.google.android.material.textfield.TextInputEditText
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    private fun token() = HomeActivityViewModel().getAuthorizationFromRepo(Driver.context)!!

    private fun storedProfile() = await(ProfileViewModel().getProfileResponseFromRepo(token(), Driver.context)).data!!.data!!

    /**
     * name stays null until a callback runs, so waitFor keeps polling. An error or a user without
     * a name gives "", which callers skip with isNotEmpty or an equality check.
     */
    private fun chatName(uid: String): String? {
        var name: String? = null
        BeldeTro.getUser(uid, object : BeldeTro.CallbackListener<User>() {
            override fun onSuccess(user: User?) { name = user?.name ?: "" }
            override fun onError(e: BeldeTroException?) { name = "" }
        })
        return waitFor("the chat user") { name }
    }

    @Test
    fun theProfileIsShownEditedAndTheChatUserFollows() {
        val driver = Driver.signUp(21).toString()
        // Setting up HomeActivity creates the chat user for this driver, so the test can later
        // check that a rename reaches the chat service.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor("the chat user") { chatName(driver)?.takeIf { it.isNotEmpty() } }
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val name = profile.findViewById<EditText>(R.id.yourName_editText_profile)
        waitFor("the profile") { name.text.toString().takeIf { it == "Karim Nabil" } }

        // The first tap on editTxt makes the fields editable and the second saves them. The name
        // field holds first and last name together, here "Karim Nabil".
        Driver.tap(profile.findViewById<TextView>(R.id.editTxt))
        name.setText("Kamal Nabil")
        Driver.tap(profile.findViewById<TextView>(R.id.editTxt))
        waitFor("the saved profile") { storedProfile().fullName.takeIf { it == "Kamal Nabil" } }
        waitFor("the chat user's new name") { chatName(driver)?.takeIf { it == "Kamal Nabil" } }

        // The vehicle-document, personal-document and payment-account rows are expected to open
        // their three screens in that order.
        assertEquals(listOf(VehicleDocumentProfileActivity::class, PersonalDocumentProfileActivity::class, BankAccountProfileActivity::class)
            .map { it.java.name }, listOf(R.id.change_vDocs_profle, R.id.change_personalDocs_profle, R.id.change_paymentAccount_profle).map {
                Driver.tap(profile.findViewById(it))
                shadowOf(profile).nextStartedActivity.component!!.className
            })
    }

    @Test
    fun aNewPictureIsSavedWithTheCityChosen() {
        Driver.signUp(1)
        val picture = storedProfile().picture
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val cities = profile.findViewById<Spinner>(R.id.cities_spinner)
        // The city spinner fills after the profile reply arrives. Each poll advances the main
        // looper 50 ms so that work can run. City 1 is expected to show as Cairo.
        waitFor("the saved city") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); cities.selectedItem?.takeIf { it == "Cairo" } }

        Driver.tap(profile.findViewById<TextView>(R.id.editTxt))
        // The camera icon opens the picker, and pickPicture answers it with a small JPEG from a
        // content Uri.
        Driver.tap(profile.findViewById(R.id.camera_icon_profile))
        Driver.pickPicture(profile)
        // Position 1 is expected to be saved as cityId 2, together with a picture that differs
        // from the one signUp stored.
        cities.setSelection(1)
        Driver.tap(profile.findViewById<TextView>(R.id.editTxt))
        waitFor("the new picture and city") { storedProfile().takeIf { it.picture != picture && it.cityId == 2 } }
    }

    @Test
    fun profileScreensShowADriverWithoutACityAndShortDocumentNames() {
        // A driver without a city. The two uploads send _method PUT with a file part, so the
        // document screens have file names to show.
        Driver.signUp(null)
        for ((document, filename) in listOf("vehicle_registration" to "reg.jpg", "id_front_view" to "id.jpg")) {
            await(VehicleDocsViewModel().getUploadVehicleDocsResponseFromRep(token(), MultipartBody.Part.createFormData("_method", "PUT"),
                MultipartBody.Part.createFormData(document, filename, "jpg".toRequestBody()), Driver.context))
        }
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Two countries in the countries spinner show that the profile loaded even with no city
        // set.
        waitFor("the profile, then the countries") { profile.findViewById<Spinner>(R.id.countries_spinner).adapter?.takeIf { it.count == 2 } }
        val vehicle = Robolectric.buildActivity(VehicleDocumentProfileActivity::class.java).setup().get()
        // The screens show the uploaded file names, reg.jpg and id.jpg, rather than the document
        // URLs.
        waitFor("the vehicle documents") { vehicle.findViewById<EditText>(R.id.vRegisteration_edit_text_profile).text.toString().takeIf { it == "reg.jpg" } }
        val personal = Robolectric.buildActivity(PersonalDocumentProfileActivity::class.java).setup().get()
        waitFor("the personal documents") { personal.findViewById<EditText>(R.id.id_front_edit_text_profile).text.toString().takeIf { it == "id.jpg" } }
    }

    @Test
    fun vehicleDataIsLoadedEditedAndSavedFromTheProfile() {
        Driver.signUp(22)
        val screen = Robolectric.buildActivity(VehicleDocumentProfileActivity::class.java).setup().get()
        Driver.settle()
        // The four vehicle fields are filled in before continue_button. The screen finishes once
        // the save is done, and the saved model is then read back as Rio.
        mapOf(R.id.vBrand_edit_text to "Kia", R.id.vModel_edit_text to "Rio", R.id.vNumber_edit_text to "1234", R.id.vCode_edit_text to "ABC")
            .forEach { (id, value) -> screen.findViewById<TextInputEditText>(id).setText(value) }
        Driver.tap(screen.findViewById(R.id.continue_button))
        waitFor("the save") { screen.isFinishing.takeIf { it } }
        assertEquals("Rio", await(VehicleDocsProfileViewModel().getVehicleDocsProfileResponse(token(), Driver.context)).data!!.data!!.vehicleModel)
    }
}
