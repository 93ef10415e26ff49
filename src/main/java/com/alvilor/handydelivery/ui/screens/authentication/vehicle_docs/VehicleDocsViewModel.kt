/*
 * Forwards vehicle document uploads, vehicle data submissions and authorization lookups to a
 * repository obtained from a Dagger component at construction. Each request adds the sub-URL taken
 * from the Context and hands back the repository's LiveData, which the caller observes for
 * Resource states. The repository is cleaned when the ViewModel is cleared.
 */
package com.alvilor.handydelivery.ui.screens.authentication.vehicle_docs

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.UploadVehicleDocsResponseDTO
import com.alvilor.handydelivery.data.model.vehicle_data.DataVehicleDataDTO
import com.alvilor.handydelivery.data.model.vehicle_data.ResponseVehicleDataDTO
import com.alvilor.handydelivery.data.repository.vehicle_docs.DaggerVehicleDocumentRepositoryComponent
import com.alvilor.handydelivery.data.repository.vehicle_docs.VehicleDocumentRepository

import javax.inject.Inject

import okhttp3.MultipartBody

class VehicleDocsViewModel : ViewModel() {

    @Inject
    lateinit var mRepository: VehicleDocumentRepository

    init {
        // Assigned directly here rather than through member injection.
        mRepository = DaggerVehicleDocumentRepositoryComponent.create().getVehicleDocumentRepository()
    }


    fun getUploadVehicleDocsResponseFromRep(
        authorization: String,
        method: MultipartBody.Part,
        file: MultipartBody.Part,
        context: Context
    ): MutableLiveData<Resource<UploadVehicleDocsResponseDTO>> {

        // The sub-URL is placed between the authorization and the multipart parts, and !! throws
        // if the repository returns null.
        return mRepository.getUploadVehicleDocsResponse(authorization, Utils.getCurrentSubUrl(context), method, file)!!

    }

    fun getVehicleDataResponseFromRepo(
        contentType: String,
        authorizaiton: String,
        vehicle_data: DataVehicleDataDTO,
        context: Context
    ): MutableLiveData<Resource<ResponseVehicleDataDTO>> {

        // The sub-URL goes before the vehicle data body, and !! throws on a null result.
        return mRepository.getVehicleDataResponse(contentType, authorizaiton, Utils.getCurrentSubUrl(context), vehicle_data)!!
    }

    /**
     * May be null, while both request methods above take a non-null authorization string, so
     * callers must check it first.
     */
    fun getAuthorizationFromRepo(context: Context): String? {
        return mRepository.getAuthorization(context)

    }

    override fun onCleared() {
        super.onCleared()
        mRepository.clean()
    }

}
