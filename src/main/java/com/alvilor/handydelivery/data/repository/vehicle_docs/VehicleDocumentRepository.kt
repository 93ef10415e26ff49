/*
 * Wraps four vehicle-related API calls and reads the stored authorization value. The calls upload
 * a vehicle document file, submit vehicle data, and fetch the vehicle documents profile and the
 * vehicle images. Each call subscribes on the IO scheduler and delivers on the main thread. It
 * writes a loading Resource, then a success or error Resource, into the LiveData field for that
 * call, and returns that field. All subscriptions share one CompositeDisposable, which clean
 * clears.
 */
package com.alvilor.handydelivery.data.repository.vehicle_docs

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.alvilor.handydelivery.common.api.ApiService
import com.alvilor.handydelivery.common.api.DaggerApiComponent
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.data.model.UploadVehicleDocsResponseDTO
import com.alvilor.handydelivery.data.model.profile.vehicle_data_profile.VehicleDataProfileResponseVehicleDataProfileDTO
import com.alvilor.handydelivery.data.model.profile.vehicle_images.VehicleImagesResponseVehicleImagesDTO
import com.alvilor.handydelivery.data.model.vehicle_data.DataVehicleDataDTO
import com.alvilor.handydelivery.data.model.vehicle_data.ResponseVehicleDataDTO
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.MultipartBody

class VehicleDocumentRepository {

    /**
     * Holds every request started here; clear in clean disposes them but leaves the container
     * usable for later calls.
     */
    var disposables = CompositeDisposable()
    /**
     * Each endpoint has one LiveData, created once and returned on every call, so a second request
     * overwrites what observers of the first saw. Setting a field to null makes its method skip
     * updates and return null.
     */
    var vehicleDocumentLiveData: MutableLiveData<Resource<ResponseVehicleDataDTO>>? = MutableLiveData()
    var vehicleImgLiveData: MutableLiveData<Resource<UploadVehicleDocsResponseDTO>>? = MutableLiveData()
    var vehicleDocsProfileLiveData: MutableLiveData<Resource<VehicleDataProfileResponseVehicleDataProfileDTO>>? = MutableLiveData()
    var vehicleImagesProfileLiveData: MutableLiveData<Resource<VehicleImagesResponseVehicleImagesDTO>>? = MutableLiveData()

    /**
     * Marked for injection, but the init block assigns it, so instances built by the module's
     * plain constructor call are usable without members injection.
     */
    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper

    init {
        // Dependencies are taken straight from their components instead of being injected from outside
        apiService = DaggerApiComponent.create().getApiService()

        sharedPrefrencesHelper = DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()
    }

    fun getUploadVehicleDocsResponse(
        authorizaiton: String,
        subUrl: String,
        method: MultipartBody.Part,
        file: MultipartBody.Part
    ): MutableLiveData<Resource<UploadVehicleDocsResponseDTO>>? {


        // Loading is set on subscription, which runs on the calling thread, so this must be called
        // from the main thread.
        disposables.add(apiService.uploadVehicleDoc(authorizaiton, subUrl, method, file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe { vehicleImgLiveData?.value = Resource.loading() }
            .subscribe({ result -> vehicleImgLiveData?.value = Resource.success(result) },
                { throwable -> vehicleImgLiveData?.value = Resource.error(throwable) })
        )

        return vehicleImgLiveData
    }

    fun getVehicleDataResponse(
        contentType: String,
        authorizaiton: String,
        subUrl: String,
        vehicle_data: DataVehicleDataDTO
    ): MutableLiveData<Resource<ResponseVehicleDataDTO>>? {

        // Same pipeline as the upload, but the content type and the DTO body go to the service and
        // the result lands in vehicleDocumentLiveData.
        disposables.add(apiService.vehicleData(contentType, authorizaiton, subUrl, vehicle_data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe { vehicleDocumentLiveData?.value = Resource.loading() }
            .subscribe({ result -> vehicleDocumentLiveData?.value = Resource.success(result) },
                { throwable -> vehicleDocumentLiveData?.value = Resource.error(throwable) })
        )

        return vehicleDocumentLiveData
    }

    fun getAuthorization(context: Context): String? {
        // The result is nullable, so callers need to check it before passing it to the methods
        // here that take a non-null authorization String.
        return sharedPrefrencesHelper.getValueString(context, "authorization")

    }

    fun getVehicleDocsProfileResponse(
        authorization: String,
        subUrl: String
    ): MutableLiveData<Resource<VehicleDataProfileResponseVehicleDataProfileDTO>>? {

        disposables.add(apiService.getVehicleDocsProfile(authorization, subUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe { vehicleDocsProfileLiveData?.value = Resource.loading() }
            .subscribe({ result -> vehicleDocsProfileLiveData?.value = Resource.success(result) },
                { throwable -> vehicleDocsProfileLiveData?.value = Resource.error(throwable) })
        )

        return vehicleDocsProfileLiveData
    }

    fun getVehicleImagesProfileResponse(
        authorization: String,
        subUrl: String
    ): MutableLiveData<Resource<VehicleImagesResponseVehicleImagesDTO>>? {

        disposables.add(apiService.getVehicleImages(authorization, subUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe { vehicleImagesProfileLiveData?.value = Resource.loading() }
            .subscribe({ result -> vehicleImagesProfileLiveData?.value = Resource.success(result) },
                { throwable -> vehicleImagesProfileLiveData?.value = Resource.error(throwable) })
        )

        return vehicleImagesProfileLiveData
    }

    fun clean() {
        // Cancels in-flight requests, after which their LiveData keeps its last value, which may
        // still be the loading Resource.
        disposables.clear()
    }

}
