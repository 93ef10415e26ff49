/*
 * Drives each sign-in and registration screen the way a user would: it types into fields, taps
 * buttons, picks spinner entries and pictures, then checks which activity the screen started,
 * which toast it showed and what landed in the "handyDelivery" shared preferences. The helpers
 * extend Activity and View so each test reads as a script. Every tap first advances the main
 * looper. choose, toast and nextScreen hand Backend.waitFor a block that yields null until the
 * thing looked for exists. Tests that need a logged-in driver call signedUpDriver first, and tests
 * that check the login itself clear the preferences so that only the screen under test can write
 * the session.
 */
package com.alvilor.handydelivery.ui.screens.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.alvilor.handydelivery.Backend
import com.alvilor.handydelivery.ui.screens.Driver
import com.alvilor.handydelivery.Backend.await
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.utils.LocaleManager
import com.alvilor.handydelivery.ui.screens.authentication.PhoneVerificationActivity.PhoneVerificationActivity
import com.alvilor.handydelivery.ui.screens.authentication.bank_account.BankAccountActivity
import com.alvilor.handydelivery.ui.screens.authentication.final_check.FinalCheckActivity
import com.alvilor.handydelivery.ui.screens.authentication.forgot_password.EmailCheckActivity
import com.alvilor.handydelivery.ui.screens.authentication.forgot_password.ForgotPasswordActivity
import com.alvilor.handydelivery.ui.screens.authentication.login.LoginActivity
import com.alvilor.handydelivery.ui.screens.authentication.new_password.NewPasswordActivity
import com.alvilor.handydelivery.ui.screens.authentication.personal_docs.PersonalDocumentActivity
import com.alvilor.handydelivery.ui.screens.authentication.sign_up.SignUpActivity
import com.alvilor.handydelivery.ui.screens.authentication.terms.TermsActivity
import com.alvilor.handydelivery.ui.screens.authentication.vehicle_docs.VehicleDocumentActivity
import com.alvilor.handydelivery.ui.screens.home.HomeActivity
import com.alvilor.handydelivery.ui.screens.profile.ProfileActivity
import com.alvilor.handydelivery.ui.screens.profile.ProfileViewModel
import com.alvilor.handydelivery.ui.screens.settings.SettingsActivity
import com.hbb20.CountryCodePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Each sign-in and registration job run from its screen against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Password the login tests pair with drivers from signedUpDriver and with the customer created
     * through Backend.admin; NewPasswordActivity also takes it as the correct old password.
     */
    private val password = "secret12"

    /**
     * Preference file the screens keep the session in; the keys read here are authorization,
     * id_key, city_key, country_code_key and phone_number_key.
     */
    private fun prefs() = context.getSharedPreferences("handyDelivery", Context.MODE_PRIVATE)

    /** A driver registered through the data layer, its session stored; returns email and id. */
    private fun signedUpDriver(): Pair<String, Int> = Backend.email().let { it to Driver.signUp(1, it) }

    /**
     * setup takes the activity through create, start and resume before it is returned. The default
     * intent carries no extras, so screens that read extras are given an explicit intent.
     */
    private inline fun <reified T : Activity> open(intent: Intent = Intent(context, T::class.java)): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Lifts a finger at the field's right end, where the English layout has its icon; the field. */
    private fun Activity.touchRightEnd(id: Int): EditText = findViewById<EditText>(id).also {
        // Only an ACTION_UP is sent, at x equal to the view's right edge and y of 1, with down and
        // event time 0. The checks therefore rely on the screen reacting to the lift alone.
        it.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, it.right.toFloat(), 1f, 0))
    }

    /** Taps after the screen's 500 ms double-tap guard has passed. */
    private fun View.tap() {
        // 600 ms of looper time clears the 500 ms guard with 100 ms to spare, and also runs
        // anything the screen posted earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        performClick()
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).tap()

    /**
     * Returns the started intent's component class name, which tests compare with activity class
     * names; the !! fails if that intent names no component.
     */
    private fun Activity.nextScreen(): String =
        Backend.waitFor("the next screen") { shadowOf(this).nextStartedActivity }.component!!.className

    /**
     * ShadowToast.showedToast matches any toast shown since the last reset. Tests therefore call
     * ShadowToast.reset before checking the same message a second time, or the first toast would
     * end the wait at once.
     */
    private fun Activity.toast(id: Int) = Backend.waitFor("a message") {
        ShadowToast.getTextOfLatestToast()?.takeIf { ShadowToast.showedToast(getString(id)) }
    }

    /**
     * After ShadowToast.reset there is no latest toast, so this waits for a fresh message instead
     * of returning an old one.
     */
    private fun Activity.toastText() = Backend.waitFor("a message") { ShadowToast.getTextOfLatestToast() }

    /** Opens a document's dialog, picks a picture, sends it and waits for its check mark. */
    private fun Activity.upload(icon: Int, check: Int) {
        // The icon opens the document's dialog, which ShadowDialog.getLatestDialog then picks up,
        // so the icon tap must come first.
        tap(icon)
        val button = ShadowDialog.getLatestDialog().findViewById<View>(R.id.upload_final_image_btn)
        // The same dialog button is tapped twice: once before Driver.pickPicture supplies the
        // picture and once after it, and only then does the wait for the check mark start.
        button.tap()
        Driver.pickPicture(this)
        button.tap()
        // Each document has its own check view, and the wait ends when that view turns visible.
        Backend.waitFor("the check mark") { findViewById<View>(check).takeIf { it.visibility == View.VISIBLE } }
    }

    /**
     * 50 ms of main-looper time, enough for a spinner to deliver a selection or a list to arrive.
     */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Picks an entry once the list has it; the spinner tells its listener on the next frame. */
    private fun Spinner.choose(position: Int) {
        // Runs frames until the adapter holds more than position entries, since the lists fill
        // after loading; choose(1) waits for at least two.
        Backend.waitFor("the list") { frames(); adapter?.takeIf { it.count > position } }
        setSelection(position)
        // One more frame lets the spinner call its listener for the new selection before the next
        // step depends on it.
        frames()
    }

    @Test
    fun aDriverLogsInAndReachesHomeWithTheSessionStored() {
        val (email, id) = signedUpDriver()
        // Clears the session stored by signedUpDriver, so the checks below see only what the login
        // screen wrote.
        prefs().edit().clear().commit()
        val login = open<LoginActivity>()
        login.type(R.id.email_edit_text, email)
        login.type(R.id.password_edit_text, password)
        login.tap(R.id.login_button)

        assertEquals(HomeActivity::class.java.name, login.nextScreen())
        // The stored authorization value is the token with a "Bearer " prefix.
        assertTrue(prefs().getString("authorization", "")!!.startsWith("Bearer "))
        // id_key holds the id returned by sign-up, as a string.
        assertEquals(id.toString(), prefs().getString("id_key", null))
    }

    @Test
    fun aCustomerWithoutAPictureContinuesAsDriverInTheCityChosen() {
        // The account is created as a customer through the admin call, not as a driver; after this
        // login, the screen offers country and city lists before it continues.
        val email = Backend.email()
        Backend.admin("customers", """{"name": "Omar", "last_name": "Said", "email": "$email", "password": "$password",
            "phone_country_code": "20", "phone_number": "1007654321"}""")
        val login = open<LoginActivity>()
        login.type(R.id.email_edit_text, email)
        login.type(R.id.password_edit_text, password)
        login.tap(R.id.login_button)

        login.findViewById<Spinner>(R.id.countries_spinner).choose(0)
        // Position 1 in the city list leads to city_key "2" in the assertion below.
        login.findViewById<Spinner>(R.id.cities_spinner).choose(1)
        login.tap(R.id.continue_button)

        assertEquals(VehicleDocumentActivity::class.java.name, login.nextScreen())
        assertEquals("2", prefs().getString("city_key", null))
    }

    @Test
    fun aNewDriverRegistersAndGoesOnToTheVehicleDocuments() {
        val signUp = open<SignUpActivity>()
        // The photo is picked before register is tapped; without it the screen stops at
        // photo_validate, as signUpChecksThePhotoNamesAndPhone shows.
        signUp.tap(R.id.camera_icon)
        Driver.pickPicture(signUp)
        signUp.type(R.id.first_name_editText, "Sara")
        signUp.type(R.id.last_name_editText, "Adel")
        signUp.type(R.id.email_editText, Backend.email())
        signUp.type(R.id.password_editText, password)
        signUp.type(R.id.password_confirmation_editText, password)
        signUp.findViewById<Spinner>(R.id.gender_spinner).choose(1)
        signUp.findViewById<Spinner>(R.id.countries_spinner).choose(0)
        // City position 0 becomes city_key "1", and phone code 20 becomes country_code_key "20" in
        // the assertion below.
        signUp.findViewById<Spinner>(R.id.cities_spinner).choose(0)
        signUp.findViewById<CountryCodePicker>(R.id.ccp).setCountryForPhoneCode(20)
        signUp.type(R.id.phone_editText, "1001234567")
        signUp.tap(R.id.register_button)

        assertEquals(VehicleDocumentActivity::class.java.name, signUp.nextScreen())
        assertEquals(listOf("1", "20", "1001234567"),
            listOf("city_key", "country_code_key", "phone_number_key").map { prefs().getString(it, null) })
        assertTrue(prefs().getString("authorization", "")!!.startsWith("Bearer "))
    }

    @Test
    fun vehicleDocumentsAreUploadedAndTheVehicleSaved() {
        signedUpDriver()
        // A controller is kept instead of calling open so that the activity can be recreated.
        val controller = Robolectric.buildActivity(VehicleDocumentActivity::class.java).setup()
        controller.get().tap(R.id.registerationIcon)
        // The dialog's upload button is tapped before any picture exists, and the activity is then
        // recreated while that pick is pending.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.upload_final_image_btn).tap()
        val screen = controller.recreate().get()
        // The picture is delivered to the recreated instance, and all the uploads that follow run
        // on that instance.
        Driver.pickPicture(screen)
        screen.upload(R.id.registerationIcon, R.id.registerationCheckIcon)
        screen.upload(R.id.insuranceIcon, R.id.insuranceCheckIcon)
        screen.upload(R.id.carFrontIcon, R.id.carFrontCheckIcon)
        screen.upload(R.id.carBackIcon, R.id.carbackCheckIcon)
        screen.upload(R.id.carInsideIcon, R.id.carInsideCheckIcon)
        screen.type(R.id.vBrand_edit_text, "Kia")
        screen.type(R.id.vModel_edit_text, "Rio")
        screen.type(R.id.vNumber_edit_text, "1234")
        screen.type(R.id.vCode_edit_text, "ABC")
        screen.tap(R.id.continue_button)

        assertEquals(PersonalDocumentActivity::class.java.name, screen.nextScreen())
    }

    @Test
    fun personalDocumentsAreUploadedThenTheBankAccount() {
        signedUpDriver()
        val screen = open<PersonalDocumentActivity>()
        screen.upload(R.id.id_front_Icon, R.id.idFrontCheckIcon)
        screen.upload(R.id.idBackIcon, R.id.idBackCheckIcon)
        // The continue button on this screen has its own id, continue_button_personal.
        screen.tap(R.id.continue_button_personal)

        assertEquals(BankAccountActivity::class.java.name, screen.nextScreen())
    }

    @Test
    fun theBankAccountIsSavedAndTheFinalCheckLeadsHome() {
        signedUpDriver()
        val bank = open<BankAccountActivity>()
        bank.type(R.id.bank_name_editText, "NBE")
        bank.type(R.id.account_number_editText, "1234567")
        bank.type(R.id.iban_editText, "EG380019000500000000263180002")
        bank.tap(R.id.continue_button_bank)
        assertEquals(FinalCheckActivity::class.java.name, bank.nextScreen())

        // FinalCheckActivity is opened on its own instead of from the intent checked above.
        val finalCheck = open<FinalCheckActivity>()
        // Only after three seconds of looper time does the screen start HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(HomeActivity::class.java.name, finalCheck.nextScreen())
    }

    @Test
    fun aForgottenPasswordIsMailedThenBackToLogin() {
        val (email, _) = signedUpDriver()
        val forgot = open<ForgotPasswordActivity>()
        // A fresh address that no driver holds, so the send is refused with a toast and no screen
        // opens.
        forgot.type(R.id.email_editText, Backend.email())
        forgot.tap(R.id.send_button)
        assertTrue(forgot.toastText().startsWith("We can't find a user"))

        forgot.type(R.id.email_editText, email)
        forgot.tap(R.id.send_button)
        assertEquals(EmailCheckActivity::class.java.name, forgot.nextScreen())

        val check = open<EmailCheckActivity>()
        check.tap(R.id.ok_button)
        assertEquals(LoginActivity::class.java.name, check.nextScreen())
    }

    @Test
    fun thePasswordChangedFromSettingsIsTheOnlyOneThatLogsIn() {
        val (email, _) = signedUpDriver()
        val settings = open<SettingsActivity>()
        settings.tap(R.id.change_password_txt)
        // Built from the intent SettingsActivity started, so the screen gets whatever extras
        // settings put on it.
        val screen = Robolectric.buildActivity(NewPasswordActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        screen.type(R.id.old_password_editText, "wrong-old")
        screen.type(R.id.password_editText, "newsecret")
        screen.type(R.id.password_confirmation_editText, "newsecret")
        screen.tap(R.id.send_button_newPassword)
        assertTrue(screen.toastText().startsWith("The old password"))
        // A refused change keeps the screen open.
        assertFalse(screen.isFinishing)

        screen.type(R.id.old_password_editText, password)
        screen.tap(R.id.send_button_newPassword)
        // A successful change closes the screen; the block yields true or null, so the wait
        // continues until isFinishing.
        Backend.waitFor("the screen to close") { screen.isFinishing.takeIf { it } }

        // Clearing the session and the toasts makes the next login depend only on the credentials,
        // and lets toastText wait for a new message.
        prefs().edit().clear().commit()
        ShadowToast.reset()
        val login = open<LoginActivity>()
        login.type(R.id.email_edit_text, email)
        login.type(R.id.password_edit_text, password)
        login.tap(R.id.login_button)
        // The original password no longer logs in.
        assertTrue(login.toastText().startsWith("These credentials do not match"))
        login.type(R.id.password_edit_text, "newsecret")
        login.tap(R.id.login_button)
        assertEquals(HomeActivity::class.java.name, login.nextScreen())
    }

    @Test
    fun thePhoneIsVerifiedWithTheCodeSent() {
        val (_, id) = signedUpDriver()
        val token = prefs().getString("authorization", null)!!
        // A code is requested through the view model before the screen opens; the correct code
        // used below then comes from Backend.verificationCode(id).
        assertEquals(true, await(ProfileViewModel().getVerifyPhoneResponseFromRepo(token, context)).data!!.success)

        val screen = open<PhoneVerificationActivity>(
            Intent(context, PhoneVerificationActivity::class.java).putExtra("phone", "+20 100 123 4567"))
        // The screen shows the phone extra at the end of its text.
        assertTrue(screen.findViewById<TextView>(R.id.phone_text).text.endsWith("+20 100 123 4567"))
        screen.type(R.id.code_editText, "wrong")
        screen.tap(R.id.verify_button)
        assertTrue(screen.toastText().startsWith("The verification code is invalid"))

        screen.type(R.id.code_editText, Backend.verificationCode(id))
        screen.tap(R.id.verify_button)
        assertEquals(ProfileActivity::class.java.name, screen.nextScreen())
    }

    @Test
    fun theTermsComeFromTheServerInTheAppLanguage() {
        // English is set so that the terms text asserted below is the English one.
        LocaleManager.getSharedPrefrencesHelper().setLanguage(context, "en")
        val signUp = open<SignUpActivity>()
        signUp.tap(R.id.termsAndCondition)
        assertEquals(TermsActivity::class.java.name, signUp.nextScreen())
        // Opening the terms leaves sign-up open underneath.
        assertFalse(signUp.isFinishing)

        val terms = open<TermsActivity>()
        val text = terms.findViewById<TextView>(R.id.terms_text)
        assertTrue(Backend.waitFor("the terms") { text.text.takeIf { it.isNotEmpty() } }.startsWith("Drivers deliver"))
    }

    @Test
    fun emailsAreChecked() {
        val login = open<LoginActivity>()
        login.type(R.id.password_edit_text, password)
        login.tap(R.id.login_button)
        // An empty email is refused.
        login.toast(R.string.enter_valid_email)
        // Without this reset, the toast from the empty field would satisfy the next check.
        ShadowToast.reset()
        // This address has no dot after the @ and is refused too.
        login.type(R.id.email_edit_text, "driver@example")
        login.tap(R.id.login_button)
        login.toast(R.string.enter_valid_email)

        val forgot = open<ForgotPasswordActivity>()
        ShadowToast.reset()
        forgot.type(R.id.email_editText, "not an email")
        forgot.tap(R.id.send_button)
        forgot.toast(R.string.enter_valid_email)
        // A refused address starts no activity.
        assertEquals(null, shadowOf(forgot).nextStartedActivity)
    }

    @Test
    fun passwordsAreChecked() {
        // With English set, the visibility icon sits at the right end of each field, where
        // touchRightEnd presses.
        LocaleManager.getSharedPrefrencesHelper().setLanguage(context, "en")
        val login = open<LoginActivity>()
        login.type(R.id.email_edit_text, Backend.email())
        // A five-character password is refused with password_validate.
        login.type(R.id.password_edit_text, "12345")
        login.tap(R.id.login_button)
        login.toast(R.string.password_validate)

        val change = open<NewPasswordActivity>()
        change.type(R.id.old_password_editText, password)
        change.type(R.id.password_editText, "newsecret")
        // The confirmation differs from the new password only in its last letter.
        change.type(R.id.password_confirmation_editText, "newsecrer")
        change.tap(R.id.send_button_newPassword)
        change.toast(R.string.password_not_match)
        assertFalse(change.isFinishing)
        for (id in listOf(R.id.old_password_editText, R.id.password_editText, R.id.password_confirmation_editText)) {
            // Touching the icon switches each of the three fields to visible-password text.
            assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, change.touchRightEnd(id).inputType)
        }
    }

    @Test
    fun signUpChecksThePhotoNamesAndPhone() {
        LocaleManager.getSharedPrefrencesHelper().setLanguage(context, "en")
        val signUp = open<SignUpActivity>()
        // With nothing filled in, the missing photo is reported first.
        signUp.tap(R.id.register_button)
        signUp.toast(R.string.photo_validate)

        signUp.tap(R.id.camera_icon)
        Driver.pickPicture(signUp)
        // With the photo in place, the two-letter first name is the next thing refused.
        signUp.type(R.id.first_name_editText, "Sa")
        signUp.tap(R.id.register_button)
        signUp.toast(R.string.first_name_validate)

        signUp.type(R.id.phone_editText, "1001234567")
        // Touching the right end of the phone field empties it.
        assertEquals("", signUp.touchRightEnd(R.id.phone_editText).text.toString())
    }

    @Test
    fun documentsBankAndCodeFormsAreChecked() {
        // No driver is signed up here; each form is refused without starting anything.
        val vehicle = open<VehicleDocumentActivity>()
        // A two-letter brand.
        vehicle.type(R.id.vBrand_edit_text, "Ki")
        vehicle.tap(R.id.continue_button)
        vehicle.toast(R.string.vehicle_brand_validate)

        val bank = open<BankAccountActivity>()
        bank.type(R.id.bank_name_editText, "NBE")
        // Only the bank name is filled in.
        bank.tap(R.id.continue_button_bank)
        bank.toast(R.string.Please_fill_fields)

        val verify = open<PhoneVerificationActivity>()
        // The code field is left empty.
        verify.tap(R.id.verify_button)
        verify.toast(R.string.code_validate)
        listOf(vehicle, bank, verify).forEach { assertEquals(null, shadowOf(it).nextStartedActivity) }
    }
}
