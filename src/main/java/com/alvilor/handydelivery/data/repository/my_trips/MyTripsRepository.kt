/*
 * Fetches a page of orders from the API and reports each request's progress as loading, success or
 * error through one LiveData that every call returns. The init blocks build the ApiService and
 * preferences helper from their own Dagger components, so a plain constructor call yields a
 * working instance.
 */
package com.alvilor.handydelivery.data.repository.my_trips

import androidx.lifecycle.MutableLiveData

import com.alvilor.handydelivery.common.api.ApiService
import com.alvilor.handydelivery.common.api.DaggerApiComponent
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.data.model.my_trips.OrdersResponseOrdersDTO
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class MyTripsRepository {

    @Inject
    lateinit var apiService: ApiService
    var disposables = CompositeDisposable()
    var GetOrdersListResponseLiveData: MutableLiveData<Resource<OrdersResponseOrdersDTO>>? = null


    init {
        apiService = DaggerApiComponent.create().getApiService()
        GetOrdersListResponseLiveData = MutableLiveData()
    }

    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper
    init {
        sharedPrefrencesHelper = DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()
    }

    fun getOrdersListResponse(authorization: String,subUrl:String,pageNumber: String): MutableLiveData<Resource<OrdersResponseOrdersDTO>>? {

        // Call this on the main thread: doOnSubscribe sets loading synchronously during subscribe,
        // and LiveData setValue rejects other threads.
        disposables.add(
            apiService.getOrdersList(authorization,subUrl,pageNumber).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).doOnSubscribe { disposable -> GetOrdersListResponseLiveData?.value = Resource.loading() }.subscribe(
                { GetOrdersListResponseLiveData?.value = Resource.success(it) },
                { throwable ->
                    GetOrdersListResponseLiveData?.value = Resource.error(
                        throwable)
                }))

        return GetOrdersListResponseLiveData
    }

    /**
     * Uses clear rather than dispose, so the composite still accepts new requests afterwards; the
     * LiveData keeps its last value.
     */
    fun clean() {
        disposables.clear()
    }
}
