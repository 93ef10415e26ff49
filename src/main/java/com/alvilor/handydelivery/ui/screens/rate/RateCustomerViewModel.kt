/*
 * Handles customer and vendor ratings by passing each request to a RateUserRepository, which is
 * built from a Dagger component when the ViewModel is created. Both rating calls add the sub-URL
 * that Utils derives from the context. They return the repository's LiveData of Resource, which
 * the caller observes for the result. The authorization and user-id getters read stored values
 * that a caller can pass back into these calls.
 */
package com.alvilor.handydelivery.ui.screens.rate

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.rate.RateUserDTO
import com.alvilor.handydelivery.data.model.rate.RateVendorDTO
import com.alvilor.handydelivery.data.repository.rate.DaggerRateUserRepositoryComponent
import com.alvilor.handydelivery.data.repository.rate.RateUserRepository

import javax.inject.Inject

class RateCustomerViewModel : ViewModel() {

    @Inject
    lateinit var mRepository : RateUserRepository

    init {
        // The repository is assigned here rather than injected, so it exists before any method
        // runs.
        mRepository = DaggerRateUserRepositoryComponent.create().getRateUserRepository()
    }

    fun getRateUserResponse(contentType : String,authorizaiton: String,user_id: String,rating: Int,note: String,order_id : Int,context: Context): MutableLiveData<Resource<RateUserDTO>> {
        // The !! throws a NullPointerException if the repository returns null instead of LiveData.
        return mRepository.getRateUserResponse(contentType,authorizaiton,Utils.getCurrentSubUrl(context),user_id,rating,note,order_id)!!
    }

    fun getRateVendorResponse(contentType : String,authorizaiton: String,vendor_id: String,rating: Int,note: String,order_id : Int,context: Context): MutableLiveData<Resource<RateVendorDTO>> {
        return mRepository.getRateVendorResponse(contentType,authorizaiton,Utils.getCurrentSubUrl(context),vendor_id,rating,note,order_id)!!
    }

    fun getAuthorizationFromRepo(context: Context) : String?{
        return mRepository.getAuthorization(context)
    }

    fun getUserId(context: Context) : String? {
        return mRepository.getUserId(context)
    }
    override fun onCleared() {
        super.onCleared()
        // Repository cleanup runs once, when the ViewModel is discarded at the end of its owner's
        // lifecycle.
        mRepository.clean()
    }
}
