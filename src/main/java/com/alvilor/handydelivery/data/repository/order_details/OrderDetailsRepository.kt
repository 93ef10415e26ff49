/*
 * Loads an order's details, changes its status and confirms its payment through the API, exposing
 * each result as a Resource in LiveData. Details go to one LiveData; status changes and payment
 * confirmation share a second, so an observer of it sees whichever request finished last. Every
 * call subscribes on the IO scheduler, delivers on the main thread and joins one
 * CompositeDisposable that clean clears. The init blocks build the ApiService and preferences
 * helper from their own Dagger components.
 */
package com.alvilor.handydelivery.data.repository.order_details

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.alvilor.handydelivery.common.api.ApiService
import com.alvilor.handydelivery.common.api.DaggerApiComponent
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.data.model.order_details.OrderDetailsModel
import com.alvilor.handydelivery.data.model.order_status.OrderStatusModel
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class OrderDetailsRepository {

    @Inject
    lateinit var apiService: ApiService
    var disposables = CompositeDisposable()
    var orderDetailsResponseLiveData: MutableLiveData<Resource<OrderDetailsModel>>? = null
    /**
     * Written by both ChangeOrderStatus and confirmOrderPayment; if both are in flight, the later
     * completion overwrites the earlier result.
     */
    var orderStatusResponseLiveData: MutableLiveData<Resource<OrderStatusModel>>? = null

    init {
        apiService = DaggerApiComponent.create().getApiService()
        orderDetailsResponseLiveData = MutableLiveData()
        orderStatusResponseLiveData = MutableLiveData()
    }

    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper
    init {
        sharedPrefrencesHelper = DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()
    }

    /**
     * Returns what the helper stores under "authorization"; callers must handle null before
     * passing it on, since the request methods take a non-null String.
     */
    fun getAuthorization(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(context, "authorization")
    }

    /**
     * Arguments are reordered for the API as order_id, authorization, subUrl. Loading is set
     * synchronously on subscribe, so call this on the main thread.
     */
    fun getOrderDetails(authorization: String, order_id: String,subUrl:String): MutableLiveData<Resource<OrderDetailsModel>>? {

        disposables.add(
            apiService.getOrderDetails(order_id,authorization,subUrl).subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()).doOnSubscribe { disposable -> orderDetailsResponseLiveData?.value = Resource.loading() }.subscribe(
            { orderDetailsResponseLiveData?.value = Resource.success(it) },
            { throwable ->
                orderDetailsResponseLiveData?.value = Resource.error(
                    throwable)
            }))

        return orderDetailsResponseLiveData
    }

    fun ChangeOrderStatus(authorization: String,order_id:String,status:String,subUrl:String): MutableLiveData<Resource<OrderStatusModel>>? {
        disposables.add(
            apiService.changeOrderStatus(order_id,authorization,status,"PUT",subUrl).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).doOnSubscribe { disposable -> orderStatusResponseLiveData?.value = Resource.loading() }.subscribe(
                { orderStatusResponseLiveData?.value = Resource.success(it) },
                { throwable ->
                    orderStatusResponseLiveData?.value = Resource.error(
                        throwable)
                }))

        return orderStatusResponseLiveData
    }

    /**
     * Here subUrl precedes order_id, unlike getOrderDetails; the API call takes them in this
     * method's order.
     */
    fun confirmOrderPayment(authorization: String, subUrl: String, order_id: String): MutableLiveData<Resource<OrderStatusModel>>? {
        disposables.add(
            apiService.confirmOrderPayment(authorization,subUrl,order_id).subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()).doOnSubscribe { disposable -> orderStatusResponseLiveData?.value = Resource.loading() }.subscribe(
            { orderStatusResponseLiveData?.value = Resource.success(it) },
            { throwable ->
                orderStatusResponseLiveData?.value = Resource.error(
                    throwable)
            }))

        return orderStatusResponseLiveData
    }

    /**
     * Cancels pending requests without disposing the composite, so later calls still work.
     */
    fun clean() {
        disposables.clear()
    }
}
