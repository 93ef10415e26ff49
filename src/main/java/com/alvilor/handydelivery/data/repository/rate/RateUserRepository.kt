/*
 * Sends user and vendor rating requests through the API service and exposes each outcome as
 * loading, success or error in a LiveData held by the repository. The init block fills both
 * dependency fields from their own Dagger components. Each request's subscription goes into one
 * shared CompositeDisposable, and clean() disposes any still running. Two helpers read the stored
 * authorization and id strings from shared preferences.
 */
package com.alvilor.handydelivery.data.repository.rate

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alvilor.handydelivery.common.api.ApiService
import com.alvilor.handydelivery.common.api.DaggerApiComponent
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.data.model.rate.RateUserDTO
import com.alvilor.handydelivery.data.model.rate.RateVendorDTO
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class RateUserRepository {
    @Inject
    lateinit var apiService: ApiService
    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper

    /**
     * Holds the subscriptions from both rate methods; clear() disposes them but leaves the
     * container usable for later requests.
     */
    var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Every call to getRateUserResponse returns this same instance, so observers from an earlier
     * call also see later requests' states.
     */
    var rateUserLiveData: MutableLiveData<Resource<RateUserDTO>>? = MutableLiveData()
    var rateVendorLiveData: MutableLiveData<Resource<RateVendorDTO>>? = MutableLiveData()

    init {
        apiService = DaggerApiComponent.create().getApiService()

        sharedPrefrencesHelper = DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()
    }
    /**
     * Returns the shared LiveData at once. doOnSubscribe sets loading on the calling thread,
     * because subscribeOn passes the subscription downstream before switching threads, and
     * LiveData.setValue needs the main thread. So this must be called from the main thread.
     */
    fun getRateUserResponse(contentType: String,
                    authorizaiton: String,
                    subUrl: String,
                    user_id: String,
                    rating: Int,
                    note: String,
                    order_id: Int) : MutableLiveData<Resource<RateUserDTO>>? {
        // The request runs on an IO thread, and observeOn moves the success and error callbacks to
        // the main thread, where setValue is allowed.
        disposables.add(apiService.rateUser(authorizaiton,subUrl,user_id,rating, note, order_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { rateUserLiveData?.value = Resource.loading() }
            .subscribe({
                rateUserLiveData?.value = Resource.success(it)
            }, {
                rateUserLiveData?.value = Resource.error(it)
            }))
        return rateUserLiveData
    }

    /**
     * Works like getRateUserResponse but targets the vendor endpoint and writes to
     * rateVendorLiveData.
     */
    fun getRateVendorResponse(contentType: String,
                            authorizaiton: String,
                            subUrl: String,
                            vendor_id: String,
                            rating: Int,
                            note: String,
                            order_id: Int) : MutableLiveData<Resource<RateVendorDTO>>? {
        disposables.add(apiService.rateVendor(authorizaiton,subUrl,vendor_id,rating, note, order_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { rateVendorLiveData?.value = Resource.loading() }
            .subscribe({
                rateVendorLiveData?.value = Resource.success(it)
            }, {
                rateVendorLiveData?.value = Resource.error(it)
            }))
        return rateVendorLiveData
    }

    /**
     * Returns null when the helper has no string stored under this key.
     */
    fun getAuthorization(context: Context): String?{
        return  sharedPrefrencesHelper.getValueString(context,"authorization")
    }

    fun getUserId(context: Context): String?{
        return  sharedPrefrencesHelper.getValueString(context,"id_key")
    }

    /**
     * Disposing cancels pending requests, so their LiveData keeps its last value, often loading.
     */
    fun clean(){
        disposables.clear()
    }
}
