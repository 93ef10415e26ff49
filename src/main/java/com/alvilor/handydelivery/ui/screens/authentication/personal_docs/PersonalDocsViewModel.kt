/*
 * Forwards a multipart upload, made of a method part and a file part, to
 * PersonalDocumentRepository. It adds the caller's authorization and a sub-URL derived from the
 * context, and returns the repository's LiveData of the upload response. The repository is built
 * in init from its generated component and also supplies the stored authorization. Callers can
 * read the authorization first and then pass it into the upload call. The repository is cleaned
 * when the model is cleared.
 */
package com.alvilor.handydelivery.ui.screens.authentication.personal_docs

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.UploadVehicleDocsResponseDTO
import com.alvilor.handydelivery.data.repository.authentication.personal_docs.DaggerPersonalDocumentRepositoryComponent
import com.alvilor.handydelivery.data.repository.authentication.personal_docs.PersonalDocumentRepository

import javax.inject.Inject

import okhttp3.MultipartBody

class PersonalDocsViewModel : ViewModel() {

    @Inject
    lateinit var mRepository: PersonalDocumentRepository

    /**
     * This is the only place the lateinit repository is assigned, so every method below depends on
     * it.
     */
    init {
        mRepository = DaggerPersonalDocumentRepositoryComponent.create().getPersonalDocumentRepository()
    }

    fun getUploadVehicleDocsResponseFromRep(
        authorization: String,
        method: MultipartBody.Part,
        file: MultipartBody.Part,
        context: Context
    ): MutableLiveData<Resource<UploadVehicleDocsResponseDTO>> {
            // The !! means a null result from the repository throws at this call instead of
            // reaching the observer.
            return mRepository.getUploadVehicleDocsResponse(
                authorization,
                Utils.getCurrentSubUrl(context),
                method,
                file
            )!!
    }

    fun getAuthorizationFromRepo(context: Context): String? {
        return mRepository.getAuthorization(context)
    }

    /**
     * This cleans up the one repository that the upload and authorization calls share.
     */
    override fun onCleared() {
        super.onCleared()
        mRepository.clean()
    }

}
