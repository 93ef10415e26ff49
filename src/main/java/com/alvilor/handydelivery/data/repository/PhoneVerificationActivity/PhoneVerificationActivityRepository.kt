/*
 * Passes a code to the API's verification check through an RxJava chain and reports loading,
 * success or error into one shared LiveData. The constructor fills the injected fields from
 * freshly created Dagger components, so a plain constructor call is enough. Each request's
 * subscription joins the CompositeDisposable, which clean() clears to drop pending callbacks.
 */
package com.alvilor.handydelivery.data.repository.PhoneVerificationActivity

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.alvilor.handydelivery.common.api.ApiService
import com.alvilor.handydelivery.common.api.DaggerApiComponent
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class PhoneVerificationActivityRepository {

    @Inject
    lateinit var apiService: ApiService
    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper
    var disposables: CompositeDisposable = CompositeDisposable()
    var checkVerificationResponseLiveData: MutableLiveData<Resource<Any>>? = MutableLiveData<Resource<Any>>()

    init {
        // Fields are assigned here rather than by member injection; each repository instance
        // builds its own components.
        apiService = DaggerApiComponent.create().getApiService()
        sharedPrefrencesHelper = DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()
    }

    fun getCheckVerificationResponse(authorization:String,subUrl:String,code: String): MutableLiveData<Resource<Any>>? {

        disposables.add(apiService.checkVerification(authorization,subUrl,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe({
                    // This runs on the thread that calls the method, since it sits below
                    // subscribeOn; setting value requires that to be the main thread.
                    checkVerificationResponseLiveData?.value = Resource.loading()
                }).subscribe({
                    Log.e("errorrr",it.toString())
                    checkVerificationResponseLiveData?.value = Resource.success(it)
                }, {
                    Log.e("errorrr",it.message.toString())

                    checkVerificationResponseLiveData?.value = Resource.error(it)
                }))
        // The same LiveData is returned on every call, so overlapping requests write into one
        // stream.
        return checkVerificationResponseLiveData
    }

    fun clean() {
        disposables.clear()
    }
}
