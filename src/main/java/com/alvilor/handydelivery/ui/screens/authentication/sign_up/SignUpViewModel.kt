/*
 * Acts as a thin layer between the sign-up screen and RegisterRepository. Network calls for
 * registration and for the country and city list each get a sub-URL derived from the context. They
 * return the repository's LiveData, and the !! turns a null result into an exception. The other
 * methods pass user fields, a chat user and a Firebase token through to the repository unchanged,
 * or read values back from it. The language is read through the repository's
 * sharedPrefrencesHelper rather than through a repository method. One repository instance, built
 * in init, serves every call and is cleaned when the model is cleared.
 */
package com.alvilor.handydelivery.ui.screens.authentication.sign_up

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.CountriesCitiesModel
import com.alvilor.handydelivery.data.model.RegisterRequest
import com.alvilor.handydelivery.data.model.RegisterResponse
import com.alvilor.handydelivery.data.repository.authentication.sign_up.DaggerRegisterRepositoryComponent
import com.alvilor.handydelivery.data.repository.authentication.sign_up.RegisterRepository

import javax.inject.Inject

class SignUpViewModel : ViewModel() {

    @Inject
    lateinit var mRepository: RegisterRepository

    /**
     * This assignment alone fills the lateinit field, so it must run before any other method.
     */
    init {
        mRepository = DaggerRegisterRepositoryComponent.create().getRegisterRepository()
    }

    fun getRegisterResponseFromRep(
        req: String,
        registerRequest: RegisterRequest,
        context: Context
    ): MutableLiveData<Resource<RegisterResponse>> {
        // The req string goes to the repository unchanged as its first argument.
        return mRepository.getRegisterResponse(
            req,
            Utils.getCurrentSubUrl(context),
            registerRequest
        )!!
    }

    fun getCountriesCities(
        context: Context
    ): MutableLiveData<Resource<List<CountriesCitiesModel>>>{
        // This call takes no request body; only the sub-URL changes which list comes back.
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
        // Every field is passed on in the same order it arrives, with no checks.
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

    fun createChatUser(
        id: String,
        name: String,
        avatar: String,
        context: Context
    ) {
        // The parameter order matches the repository method, so the context goes last.
        mRepository.createChatUser(
            id,
            name,
            avatar,
            context
        )
    }

    fun saveFirebaseToken(
        context: Context,
        firebaseToken: String
    ){
        // Each call hands the token straight to the repository, so the last one wins.
        mRepository.saveFirebaseToken(
            context,
            firebaseToken
        )
    }

    /**
     * Returns null when the repository has no token to give.
     */
    fun getFirebaseToken(context: Context): String? {
        return mRepository.getFirebaseToken(context)
    }

    /**
     *function to get language
     */
    fun getLanguage(context: Context): String? {
        // This skips the repository's own methods and calls its helper directly.
        return mRepository.sharedPrefrencesHelper.getlanguage(context)
    }

    /**
     * This releases the repository that all the calls above share.
     */
    override fun onCleared() {
        super.onCleared()
        mRepository.clean()
    }
}
