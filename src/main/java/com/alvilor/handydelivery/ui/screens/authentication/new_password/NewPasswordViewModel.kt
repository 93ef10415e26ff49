/*
 * Gives a new-password screen two repository calls: submitting a new password and reading the
 * stored authorization. The init block creates both repositories from their generated components,
 * and nothing else sets the lateinit fields. A request goes from the caller's authorization,
 * context and request body, gets a sub-URL derived from the context, and reaches
 * NewPasswordRepository. The LiveData the repository returns goes straight back to the caller.
 * Only mRepository is cleaned when the model is cleared; homeActivityRepository is not.
 */
package com.alvilor.handydelivery.ui.screens.authentication.new_password

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.new_password.NewPasswordRequest
import com.alvilor.handydelivery.data.model.new_password.NewPasswordResponseNewPasswordDTO
import com.alvilor.handydelivery.data.repository.authentication.new_password.DaggerNewPasswordRepositoryComponent
import com.alvilor.handydelivery.data.repository.authentication.new_password.NewPasswordRepository
import com.alvilor.handydelivery.data.repository.home.DaggerHomeActivityRepositoryComponent
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository

import javax.inject.Inject

class NewPasswordViewModel : ViewModel() {

    @Inject
    lateinit var mRepository: NewPasswordRepository

    @Inject
    lateinit var homeActivityRepository: HomeActivityRepository

    /**
     * Both fields get their values here, so they are ready before any method below can read them.
     */
    init {
        mRepository = DaggerNewPasswordRepositoryComponent.create().getNewPasswordRepository()
        homeActivityRepository = DaggerHomeActivityRepositoryComponent.create().getHomeActivityRepository()
    }

    fun getNewPasswordResponseFromRepo(
        authorization: String,
        context: Context,
        newPasswordRequest: NewPasswordRequest
    ): MutableLiveData<Resource<NewPasswordResponseNewPasswordDTO>> {
        // If the repository returns null, the !! throws a NullPointerException here, in the
        // caller, rather than handing null to an observer.
        return mRepository.getNewPasswordResponse(
            authorization,
            Utils.getCurrentSubUrl(context),
            newPasswordRequest
        )!!
    }

    fun getAuthorizationFromRepo(context: Context): String? {
        return homeActivityRepository.getAuthorization(context)
    }

    /**
     * When the owner is finished for good, this hands clean-up to the new-password repository.
     */
    override fun onCleared() {
        super.onCleared()
        mRepository.clean()
    }

}
