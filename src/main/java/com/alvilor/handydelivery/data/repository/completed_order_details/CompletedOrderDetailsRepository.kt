/*
 * Loads the full details of one completed order from the API and exposes the request state through
 * a single LiveData. getOrderDetails runs the call on an IO thread, delivers on the main thread
 * and records loading, success or error, while clean() disposes any calls still running.
 */
package com.alvilor.handydelivery.data.repository.completed_order_details

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alvilor.handydelivery.common.api.ApiService
import com.alvilor.handydelivery.common.api.DaggerApiComponent
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.data.model.order_details.OrderDetailsModel
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CompletedOrderDetailsRepository {
    var disposables = CompositeDisposable()

    var orderDetailsResponseLiveData = MutableLiveData<Resource<OrderDetailsModel?>>()

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper

    init {
        apiService = DaggerApiComponent.create().getApiService()
        sharedPrefrencesHelper =
            DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()
    }

    fun getAuthorization(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(context, "authorization")
    }

    /**
     * The API call takes the order id before the authorization, unlike this method's parameter
     * order. Repeated calls share one LiveData, so the request that finishes last sets its value.
     */
    fun getOrderDetails(
        authorization: String,
        order_id: String, subUrl: String
    ): MutableLiveData<Resource<OrderDetailsModel?>> {
        disposables.add(
            apiService
                .getFullOrderDetails(order_id, authorization, subUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer {
                    orderDetailsResponseLiveData?.value = Resource.loading()
                })
                .subscribe(
                    { result ->
                        orderDetailsResponseLiveData?.value = Resource.success(result)
                    },
                    { error ->
                        orderDetailsResponseLiveData?.value = Resource.error(error)
                    }
                )
        )
        return orderDetailsResponseLiveData
    }

    fun clean() {
        disposables.clear()
    }
}
