/*
 * Serves the vehicle documents profile screen with uploads, vehicle data submission and lookups of
 * saved vehicle data and images. All of these go through one VehicleDocumentRepository built in
 * init from its Dagger component. Every request passes the authorization string and the sub URL
 * that Utils derives from the context, then returns the repository's LiveData so the caller
 * observes a Resource. The non-null assertion makes a null repository result throw here.
 */
package com.alvilor.handydelivery.ui.screens.profile

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.UploadVehicleDocsResponseDTO
import com.alvilor.handydelivery.data.model.profile.vehicle_data_profile.VehicleDataProfileResponseVehicleDataProfileDTO
import com.alvilor.handydelivery.data.model.profile.vehicle_images.VehicleImagesResponseVehicleImagesDTO
import com.alvilor.handydelivery.data.model.vehicle_data.DataVehicleDataDTO
import com.alvilor.handydelivery.data.model.vehicle_data.ResponseVehicleDataDTO
import com.alvilor.handydelivery.data.repository.vehicle_docs.DaggerVehicleDocumentRepositoryComponent
import com.alvilor.handydelivery.data.repository.vehicle_docs.VehicleDocumentRepository

import javax.inject.Inject

import okhttp3.MultipartBody

class VehicleDocsProfileViewModel : ViewModel() {

    @Inject
    lateinit var mRepository: VehicleDocumentRepository

    init {
        mRepository = DaggerVehicleDocumentRepositoryComponent.create().getVehicleDocumentRepository()
    }

    /**
     * The method and file arrive as prebuilt multipart parts and are forwarded unchanged after the
     * authorization and sub URL.
     */
    fun getUploadVehicleDocsResponseFromRep(
        authorization: String,
        method: MultipartBody.Part,
        file: MultipartBody.Part,
        context: Context
    ): MutableLiveData<Resource<UploadVehicleDocsResponseDTO>>
    {
        return mRepository.getUploadVehicleDocsResponse(
            authorization,
            Utils.getCurrentSubUrl(context),
            method,
            file
        )!!
    }


    /**
     * The content type travels alongside the authorization, and the sub URL is placed before the
     * vehicle data body.
     */
    fun getVehicleDataResponseFromRepo(
        contentType: String,
        authorizaiton: String,
        vehicle_data: DataVehicleDataDTO,
        context: Context ): MutableLiveData<Resource<ResponseVehicleDataDTO>>
    {
        return  mRepository.getVehicleDataResponse(
            contentType,
            authorizaiton,
            Utils.getCurrentSubUrl(context),
            vehicle_data
        )!!
    }

    /**
     * Unlike ProfileViewModel, this class reads the token from the same repository that makes the
     * requests.
     */
    fun getAuthorizationFromRepo(context: Context): String?
    {
        return mRepository.getAuthorization(context)
    }
    fun getVehicleDocsProfileResponse(
        authorization: String,
        context: Context ): MutableLiveData<Resource<VehicleDataProfileResponseVehicleDataProfileDTO>>
    {
        return mRepository.getVehicleDocsProfileResponse(
            authorization,
            Utils.getCurrentSubUrl(context)
        )!!
    }

    fun getVehicleImagesProfileResponse(
        authorization: String,
        context: Context ): MutableLiveData<Resource<VehicleImagesResponseVehicleImagesDTO>>
    {
        return mRepository.getVehicleImagesProfileResponse(
            authorization,
            Utils.getCurrentSubUrl(context)
        )!!
    }

    /**
     * Releases the single repository once the lifecycle owner is finished with this view model.
     */
    override fun onCleared() {
        super.onCleared()
        mRepository.clean()
    }

}
