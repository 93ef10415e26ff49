package com.alvilor.handydelivery.data.repository

import android.content.Context
import com.alvilor.handydelivery.Backend
import com.alvilor.handydelivery.Backend.await
import com.alvilor.handydelivery.common.api.Status
import com.alvilor.handydelivery.common.utils.LocaleManager
import com.alvilor.handydelivery.data.model.LoginRequest
import com.alvilor.handydelivery.data.model.RegisterRequest
import com.alvilor.handydelivery.data.model.bank_account.BankAccountDataDTO
import com.alvilor.handydelivery.data.model.forgot_password.ForgotPasswordRequest
import com.alvilor.handydelivery.data.model.new_password.NewPasswordRequest
import com.alvilor.handydelivery.data.model.profile.PostProfileRequest
import com.alvilor.handydelivery.data.model.vehicle_data.DataVehicleDataDTO
import com.alvilor.handydelivery.ui.screens.authentication.PhoneVerificationActivity.PhoneVerificationViewModel
import com.alvilor.handydelivery.ui.screens.authentication.bank_account.BankAccountViewModel
import com.alvilor.handydelivery.ui.screens.authentication.forgot_password.ForgotPasswordViewModel
import com.alvilor.handydelivery.ui.screens.authentication.login.LoginViewModel
import com.alvilor.handydelivery.ui.screens.authentication.new_password.NewPasswordViewModel
import com.alvilor.handydelivery.ui.screens.authentication.sign_up.SignUpViewModel
import com.alvilor.handydelivery.ui.screens.authentication.terms.TermsViewModel
import com.alvilor.handydelivery.ui.screens.authentication.vehicle_docs.VehicleDocsViewModel
import com.alvilor.handydelivery.ui.screens.home.HomeActivityViewModel
import com.alvilor.handydelivery.ui.screens.profile.BankAccountProfileViewModel
import com.alvilor.handydelivery.ui.screens.profile.PersonalDocsProfileViewModel
import com.alvilor.handydelivery.ui.screens.profile.ProfileViewModel
import com.alvilor.handydelivery.ui.screens.profile.VehicleDocsProfileViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val password = "secret12"

    /** Registers a driver and stores the session as the sign-up screen does; returns the email. */
    private fun signedUpDriver(): Pair<String, Int> {
        val email = Backend.email()
        val reply = await(SignUpViewModel().getRegisterResponseFromRep("XMLHttpRequest", RegisterRequest(
            "aGVsbG8=", "Sara", "Adel", email, password, password, "+20", "1001234567", "female", 1, null, "1"
        ), context)).data!!.data!!
        LoginViewModel().saveUserData(context, reply.authorization!!, reply.name!!, reply.phoneCountryCode!!,
            reply.phoneNumber!!, reply.picture!!, reply.id.toString(), reply.cityId.toString(), 1)
        return email to reply.id!!
    }

    private fun token() = HomeActivityViewModel().getAuthorizationFromRepo(context)!!

    @Test
    fun logInChecksThePasswordAndKeepsTheSession() {
        val (email, id) = signedUpDriver()
        val login = LoginViewModel()

        val wrong = await(login.getLoginResponseFromRep("XMLHttpRequest", LoginRequest(email, "nope", null), context))
        assertEquals(401, (wrong.error as HttpException).code())

        val right = await(login.getLoginResponseFromRep("XMLHttpRequest", LoginRequest(email, password, null), context))
        assertEquals("driver", right.data!!.data!!.roles!!.single()!!.name)
        assertEquals(id, right.data!!.data!!.id)
        assertTrue(token().startsWith("Bearer "))
    }

    @Test
    fun aCustomerContinuesAsDriverInTheCityChosen() {
        val email = Backend.email()
        Backend.admin("customers", """{"name": "Omar", "last_name": "Said", "email": "$email", "password": "$password"}""")
        val login = LoginViewModel()
        val customer = await(login.getLoginResponseFromRep("XMLHttpRequest", LoginRequest(email, password, null), context))
        assertEquals("customer", customer.data!!.data!!.roles!!.single()!!.name)

        val giza = await(login.getCountriesCities(context)).data!!.first().cities!!.single { it.name == "Giza" }
        val driver = await(login.getContinueAsDriver(customer.data!!.data!!.authorization!!, giza.id.toString(), context))

        assertEquals("success", driver.data!!.status)
        val again = await(LoginViewModel().getLoginResponseFromRep("XMLHttpRequest", LoginRequest(email, password, null), context))
        assertEquals(giza.id, again.data!!.data!!.cityId)
        assertTrue(again.data!!.data!!.roles!!.any { it!!.name == "driver" })
    }

    @Test
    fun forgottenAndChangedPasswords() {
        val (email, _) = signedUpDriver()
        val forgot = ForgotPasswordViewModel()
        assertEquals("success", await(forgot.getForgotPasswordFromRep("XMLHttpRequest", ForgotPasswordRequest(email), context)).data!!.status)
        assertEquals(422, (await(ForgotPasswordViewModel().getForgotPasswordFromRep("XMLHttpRequest",
            ForgotPasswordRequest(Backend.email()), context)).error as HttpException).code())

        val change = NewPasswordViewModel()
        assertEquals(Status.ERROR, await(change.getNewPasswordResponseFromRepo(token(), context,
            NewPasswordRequest("wrong-old", "newsecret", "newsecret"))).status)
        assertEquals(Status.SUCCESS, await(NewPasswordViewModel().getNewPasswordResponseFromRepo(token(), context,
            NewPasswordRequest(password, "newsecret", "newsecret"))).status)
        assertEquals(Status.SUCCESS, await(LoginViewModel().getLoginResponseFromRep("XMLHttpRequest",
            LoginRequest(email, "newsecret", null), context)).status)
    }

    @Test
    fun phoneVerificationTakesTheCodeSent() {
        val (_, id) = signedUpDriver()
        assertEquals(true, await(ProfileViewModel().getVerifyPhoneResponseFromRepo(token(), context)).data!!.success)

        val verify = PhoneVerificationViewModel()
        assertEquals(Status.ERROR, await(verify.getCheckVerificationResponseFromRepo(token(), context, "wrong")).status)
        assertEquals(Status.SUCCESS, await(PhoneVerificationViewModel().getCheckVerificationResponseFromRepo(
            token(), context, Backend.verificationCode(id))).status)
        assertEquals(true, await(ProfileViewModel().getProfileResponseFromRepo(token(), context)).data!!.data!!.phoneVerified)
    }

    @Test
    fun termsComeInTheSavedLanguage() {
        LocaleManager.getSharedPrefrencesHelper().setLanguage(context, "en")
        val english = await(TermsViewModel().getTermsResponseFromRepo(context)).data!!.data!!
        LocaleManager.getSharedPrefrencesHelper().setLanguage(context, "ar")
        val arabic = await(TermsViewModel().getTermsResponseFromRepo(context)).data!!.data!!

        assertTrue(english.startsWith("Drivers deliver"))
        assertTrue(arabic.startsWith("يلتزم"))
    }

    @Test
    fun profileUpdateIsStored() {
        signedUpDriver()
        val update = await(ProfileViewModel().postProfileResponse(
            token(), PostProfileRequest(name = "Sally", last_name = "Adel", gender = "female", city_id = 2), context))
        assertEquals("Sally", update.data!!.data!!.name)

        val profile = await(ProfileViewModel().getProfileResponseFromRepo(token(), context)).data!!.data!!
        assertEquals("Sally Adel", profile.fullName)
        assertEquals(2, profile.cityId)
    }

    @Test
    fun documentsVehicleAndBankAccountAreStored() {
        signedUpDriver()
        val method = MultipartBody.Part.createFormData("_method", "PUT")
        val picture = MultipartBody.Part.createFormData("car_front_view", "front.jpg",
            byteArrayOf(1, 2, 3).toRequestBody("image/*".toMediaType()))
        assertEquals(Status.SUCCESS, await(VehicleDocsViewModel().getUploadVehicleDocsResponseFromRep(token(), method, picture, context)).status)
        val documents = await(PersonalDocsProfileViewModel().getVehicleImagesProfileResponse(token(), context)).data!!.data!!
        assertEquals("front.jpg", documents.carFrontView!!.filename)

        await(VehicleDocsViewModel().getVehicleDataResponseFromRepo("application/json", token(),
            DataVehicleDataDTO(vehicleBrand = "Kia", vehicleModel = "Rio", vehicleCode = "B", vehicleNumber = "123"), context))
        assertEquals("Rio", await(VehicleDocsProfileViewModel().getVehicleDocsProfileResponse(token(), context)).data!!.data!!.vehicleModel)

        val bank = await(BankAccountViewModel().getBankAccountDataResponseFromRepo("application/json", token(),
            BankAccountDataDTO(bankName = "NBE", bankAccountNumber = "99", bankIban = "EG99"), context))
        assertEquals(Status.SUCCESS, bank.status)
        assertEquals("EG99", await(BankAccountProfileViewModel().getBankAccountProfileDataResponse(token(), context)).data!!.data!!.bankIban)
    }
}
