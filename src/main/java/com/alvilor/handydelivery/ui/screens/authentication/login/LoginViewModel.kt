/*
 * Wraps a login repository built from its Dagger component, and each method forwards to it. The
 * login, countries-and-cities and continue-as-driver requests also carry the context's current sub
 * URL and return LiveData for the caller to observe. User data, the chat login and the Firebase
 * token pass through unchanged, and onCleared cleans the repository.
 */
package com.alvilor.handydelivery.ui.screens.authentication.login

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.CountriesCitiesModel
import com.alvilor.handydelivery.data.model.LoginRequest
import com.alvilor.handydelivery.data.model.LoginResponse
import com.alvilor.handydelivery.data.model.continueAsDriver.ContinueAsDriver
import com.alvilor.handydelivery.data.repository.authentication.login.DaggerLoginRepositoryComponent
import com.alvilor.handydelivery.data.repository.authentication.login.LoginRepository
import javax.inject.Inject

class LoginViewModel : ViewModel() {

    //Injects
    @Inject @JvmField
    var mRepository: LoginRepository =
        DaggerLoginRepositoryComponent.create().getLoginRepository()

    fun getLoginResponseFromRep(
        req: String,
        loginRequest: LoginRequest, context: Context
    ): MutableLiveData<Resource<LoginResponse>> {
        // !! throws NullPointerException when the repository returns null instead of a LiveData.
        return mRepository.getLoginResponse(req, Utils.getCurrentSubUrl(context), loginRequest)!!
    }

    fun getCountriesCities(context: Context): MutableLiveData<Resource<List<CountriesCitiesModel>>> {
        return mRepository.getCountriesCities(Utils.getCurrentSubUrl(context))!!
    }

    fun saveUserData(
        context: Context,
        authorization: String,
        full_name: String,
        country_code: String,
        phone_number: String,
        picture_thumb: String,
        user_id: String,
        city_id: String,
        allow_notification: Int
    ) {
        // Arguments go through in the declared order; all but the last are Strings, so swapping
        // two of them would still compile.
        mRepository.saveUserData(
            context,
            authorization,
            full_name,
            country_code,
            phone_number,
            picture_thumb,
            user_id,
            city_id,
            allow_notification
        )
    }

    fun loginChatUser(id: String, context: Context) {
        mRepository.loginChatUser(id, context)
    }

    /**
     * May be null; callers must handle a missing token.
     */
    fun getFirebaseToken(context: Context): String? {
        return mRepository.getFirebaseToken(context)
    }

    fun getContinueAsDriver(
        token: String,
        cityId: String,
        context: Context
    ): MutableLiveData<Resource<ContinueAsDriver>> {
        return mRepository.getContinueAsDriverResponse(token, cityId, Utils.getCurrentSubUrl(context))!!
    }

    override fun onCleared() {
        super.onCleared()
        // Cleans the repository only when this view model is destroyed for good.
        mRepository.clean()
    }

}
