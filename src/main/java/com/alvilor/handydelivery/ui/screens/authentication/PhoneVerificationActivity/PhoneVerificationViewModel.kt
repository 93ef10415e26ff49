/*
 * Gives the phone-verification screen the stored authorization and a LiveData result for checking
 * a code. init assigns both repositories from their own Dagger components, and onCleared calls the
 * verification repository's clean().
 */
package com.alvilor.handydelivery.ui.screens.authentication.PhoneVerificationActivity

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.repository.PhoneVerificationActivity.DaggerPhoneVerificationActivityRepositoryComponent
import com.alvilor.handydelivery.data.repository.PhoneVerificationActivity.PhoneVerificationActivityRepository
import com.alvilor.handydelivery.data.repository.home.DaggerHomeActivityRepositoryComponent
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository

import javax.inject.Inject

class PhoneVerificationViewModel : ViewModel() {
    @Inject
    lateinit var mRepository: PhoneVerificationActivityRepository
    @Inject
    lateinit var homeActivityRepository: HomeActivityRepository

    /**
     * Assigning here means both lateinit fields are set before any method runs, so no access
     * throws UninitializedPropertyAccessException.
     */
    init {
        mRepository = DaggerPhoneVerificationActivityRepositoryComponent.create().
            getPhoneVerificationActivityRepository()
        homeActivityRepository = DaggerHomeActivityRepositoryComponent.create().getHomeActivityRepository()
    }

    /**
     * The result is nullable, so callers must handle a missing value before passing it as the
     * non-null authorization below.
     */
    fun getAuthorizationFromRepo(context: Context): String?{
        return homeActivityRepository.getAuthorization(context)
    }

    fun getCheckVerificationResponseFromRepo(
        authorization: String,
        context: Context,
        code: String
    ): MutableLiveData<Resource<Any>> {
        // The sub-URL is read from the Context on every call. If the repository returns null, !!
        // throws NullPointerException here.
        return mRepository.getCheckVerificationResponse(authorization,
            Utils.getCurrentSubUrl(context),
            code
        )!!
    }

    override fun onCleared() {
        super.onCleared()
        mRepository.clean()
    }
}
