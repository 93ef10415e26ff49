package com.alvilor.handydelivery.data.repository

import android.content.Context
import com.alvilor.handydelivery.Backend
import com.alvilor.handydelivery.Backend.await
import com.alvilor.handydelivery.data.model.RegisterRequest
import com.alvilor.handydelivery.data.model.profile.PostProfileRequest
import com.alvilor.handydelivery.ui.screens.authentication.login.LoginViewModel
import com.alvilor.handydelivery.ui.screens.authentication.sign_up.SignUpViewModel
import com.alvilor.handydelivery.ui.screens.home.HomeActivityViewModel
import com.alvilor.handydelivery.ui.screens.profile.ProfileViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
    fun profileUpdateIsStored() {
        signedUpDriver()
        val update = await(ProfileViewModel().postProfileResponse(
            token(), PostProfileRequest(name = "Sally", last_name = "Adel", gender = "female", city_id = 2), context))
        assertEquals("Sally", update.data!!.data!!.name)

        val profile = await(ProfileViewModel().getProfileResponseFromRepo(token(), context)).data!!.data!!
        assertEquals("Sally Adel", profile.fullName)
        assertEquals(2, profile.cityId)
    }
}
