/*
 * Gathers the profile screen's operations over two repositories. Network calls and local saves go
 * to the profile repository, while the authorization token and user id are read from the home
 * activity repository. Each network method adds the sub URL that Utils derives from the context,
 * asserts that the repository result is non-null and returns its LiveData for observation. The
 * save methods return nothing and simply delegate with the given context.
 */
package com.alvilor.handydelivery.ui.screens.profile

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.CountriesCitiesModel
import com.alvilor.handydelivery.data.model.profile.GetProfileResponseGetProfileDTO
import com.alvilor.handydelivery.data.model.profile.PostProfileRequest
import com.alvilor.handydelivery.data.model.profile.PostProfileResponsePostProfileDTO
import com.alvilor.handydelivery.data.model.profile.verify_phone.VerifyPhoneResponseVerifyPhoneDTO
import com.alvilor.handydelivery.data.repository.home.DaggerHomeActivityRepositoryComponent
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository
import com.alvilor.handydelivery.data.repository.profile.DaggerProfileRepositoryComponent
import com.alvilor.handydelivery.data.repository.profile.ProfileRepository

import javax.inject.Inject

class ProfileViewModel : ViewModel() {
    @Inject
    lateinit var mRepository: ProfileRepository

    @Inject
    lateinit var homeActivityRepository: HomeActivityRepository

    init {
        mRepository =
            DaggerProfileRepositoryComponent.create().getProfileRepository()
        homeActivityRepository =
            DaggerHomeActivityRepositoryComponent.create().getHomeActivityRepository()
    }

    /**
     * This call needs only the context, because the country and city request takes no
     * authorization argument.
     */
    fun getCountriesCities(context: Context): MutableLiveData<Resource<List<CountriesCitiesModel>>> {
        return mRepository.getCountriesCities(Utils.getCurrentSubUrl(context))!!
    }


    fun getProfileResponseFromRepo(
        authorization: String,
        context: Context
    ): MutableLiveData<Resource<GetProfileResponseGetProfileDTO>>
    {
        return mRepository.getProfileResponse(
            authorization,
            Utils.getCurrentSubUrl(context)
        )!!
    }

    /**
     * The token is nullable while the request methods take a non-null String, so callers must
     * check it before use.
     */
    fun getAuthorizationFromRepo(context: Context): String?
    {
        return homeActivityRepository.getAuthorization(context)
    }

    fun postProfileResponse(
        authorization: String,
        profileRequest: PostProfileRequest,
        context: Context
    ): MutableLiveData<Resource<PostProfileResponsePostProfileDTO>>
    {

        // Unlike the other calls, the request body comes after the sub URL, matching the
        // repository method's parameter order.
        return mRepository.postProfileResponse(
            authorization,
            Utils.getCurrentSubUrl(context),profileRequest
        )!!
    }

    fun getVerifyPhoneResponseFromRepo(
        authorization: String,
        context: Context
    ): MutableLiveData<Resource<VerifyPhoneResponseVerifyPhoneDTO>>
    {
        return mRepository.getVerifyPhoneResponse(
            authorization,
            Utils.getCurrentSubUrl(context)
        )!!
    }

    fun saveProfileImage(context: Context, image: String)
    {
        mRepository.saveProfileImage(context, image)
    }

    fun saveProfileChangeStatus(context: Context)
    {
        mRepository.saveProfileChangeStatus(context)
    }


    fun saveUserName(context: Context, name: String)
    {
        mRepository.saveUserName(context, name)
    }

    fun saveUserCityId(context: Context, cityId: String)
    {
        mRepository.saveUserCityId(context, cityId)
    }

    /**
     * Country code and phone number are passed as separate arguments, and any joining of them
     * happens in the repository.
     */
    fun saveFullPhoneNumber(context: Context, country_code: String, phone_number: String)
    {
        mRepository.saveFullPhoneNumber(context, country_code, phone_number)
    }

    /**
     * This is the only method here that takes no context; it passes id, name and avatar straight
     * to the profile repository.
     */
    fun updateChatUser(id: String, name: String, avatar: String)
    {
        mRepository.updateChatUser(id, name, avatar)
    }

    /**
     * The user id is read from the home activity repository, like the authorization token, and not
     * from the profile repository.
     */
    fun getUserId(context: Context): String?
    {
        return homeActivityRepository.getUserId(context)
    }

    /**
     * Only the profile repository is cleaned when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        mRepository.clean()
    }

}
