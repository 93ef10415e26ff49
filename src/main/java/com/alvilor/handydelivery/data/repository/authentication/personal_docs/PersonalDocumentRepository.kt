/*
 * Uploads one vehicle document as multipart parts and reports loading, success or error through a
 * single LiveData that every call reuses. The constructor takes both dependencies from their own
 * Dagger components, so they are set without member injection. The repository also reads the value
 * stored under the "authorization" key in shared preferences. Subscriptions are collected in a
 * CompositeDisposable that clean() clears.
 */
package com.alvilor.handydelivery.data.repository.authentication.personal_docs

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.alvilor.handydelivery.common.api.ApiService
import com.alvilor.handydelivery.common.api.DaggerApiComponent
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.data.model.UploadVehicleDocsResponseDTO
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.MultipartBody

class PersonalDocumentRepository {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper

    var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Shared by all uploads: a second upload's states overwrite the first's, and observers see
     * only the latest.
     */
    var personalImgLiveData: MutableLiveData<Resource<UploadVehicleDocsResponseDTO>>? =
        MutableLiveData<Resource<UploadVehicleDocsResponseDTO>>()

    init {
        apiService = DaggerApiComponent.create().getApiService()
        sharedPrefrencesHelper = DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()
    }

    /**
     * method and file are sent as two separate multipart parts; the call runs on IO and its result
     * is set on the main thread.
     */
    fun getUploadVehicleDocsResponse(authorizaiton: String, subUrl: String, method: MultipartBody.Part, file: MultipartBody.Part): MutableLiveData<Resource<UploadVehicleDocsResponseDTO>>? {
        disposables.add(
            apiService.uploadVehicleDoc(authorizaiton, subUrl, method, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { personalImgLiveData?.value = Resource.loading() }
                .subscribe({ dto ->
                    personalImgLiveData?.value = Resource.success(dto)
                }, { throwable ->
                    personalImgLiveData?.value =
                        Resource.error(throwable)
                })
        )
        return personalImgLiveData
    }

    fun getAuthorization(context: Context): String? {
        // The result is nullable, so callers must handle a missing stored value.
        return sharedPrefrencesHelper.getValueString(context, "authorization")
    }

    fun clean() {
        // Cancels in-flight uploads without disposing the container, so later uploads still work.
        disposables.clear()
    }
}
