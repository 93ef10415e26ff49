/*
 * Backs the personal documents profile screen with two repositories. Uploads go through the
 * personal document repository, and vehicle image lookups go through the vehicle document
 * repository. Both are built in init from their own Dagger components. Each network call forwards
 * the authorization string and the sub URL that Utils derives from the context, then returns the
 * repository's LiveData for the caller to observe.
 */
package com.alvilor.handydelivery.ui.screens.profile

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.UploadVehicleDocsResponseDTO
import com.alvilor.handydelivery.data.model.profile.vehicle_images.VehicleImagesResponseVehicleImagesDTO
import com.alvilor.handydelivery.data.repository.authentication.personal_docs.DaggerPersonalDocumentRepositoryComponent
import com.alvilor.handydelivery.data.repository.authentication.personal_docs.PersonalDocumentRepository
import com.alvilor.handydelivery.data.repository.vehicle_docs.DaggerVehicleDocumentRepositoryComponent
import com.alvilor.handydelivery.data.repository.vehicle_docs.VehicleDocumentRepository

import javax.inject.Inject

import okhttp3.MultipartBody

class PersonalDocsProfileViewModel : ViewModel() {

    @Inject
    lateinit var mRepository: PersonalDocumentRepository

    @Inject
    lateinit var vDocsRepository: VehicleDocumentRepository

    init {
        mRepository =
            DaggerPersonalDocumentRepositoryComponent.create().getPersonalDocumentRepository()
        vDocsRepository =
            DaggerVehicleDocumentRepositoryComponent.create().getVehicleDocumentRepository()
    }

    fun getUploadVehicleDocsResponseFromRep(
        authorization: String,
        method: MultipartBody.Part,
        file: MultipartBody.Part,
        context: Context
    ): MutableLiveData<Resource<UploadVehicleDocsResponseDTO>>
    {
        // The two multipart parts go in the order they arrive, method before file, after the
        // authorization and sub URL.
        return mRepository.getUploadVehicleDocsResponse(
            authorization,
            Utils.getCurrentSubUrl(context),
            method,
            file
        )!!
    }

    fun getVehicleImagesProfileResponse(
        authorization: String,
        context: Context ): MutableLiveData<Resource<VehicleImagesResponseVehicleImagesDTO>>
    {
        // The non-null assertion throws a NullPointerException here if the vehicle repository
        // returns null.
        return vDocsRepository.getVehicleImagesProfileResponse(
            authorization,
            Utils.getCurrentSubUrl(context)
        )!!
    }

    fun getAuthorizationFromRepo(context: Context): String?
    {
        return mRepository.getAuthorization(context)
    }
    /**
     * Cleans the personal document repository when the lifecycle owner clears this view model.
     */
    override fun onCleared() {
        super.onCleared()
        mRepository.clean()
    }

}
