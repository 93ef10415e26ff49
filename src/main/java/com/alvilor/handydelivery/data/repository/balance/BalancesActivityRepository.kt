/*
 * Fetches balance and balance-order data from the API and publishes each request's progress
 * through LiveData. Both fetch methods run the call on an IO thread, deliver on the main thread,
 * and write loading, success or error into a LiveData the repository owns and returns. Every
 * subscription goes into one CompositeDisposable until clean() is called.
 */
package com.alvilor.handydelivery.data.repository.balance

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alvilor.handydelivery.common.api.ApiService
import com.alvilor.handydelivery.common.api.DaggerApiComponent
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.data.model.balance.BalanceModel
import com.alvilor.handydelivery.data.model.balance.BalanceOrderModel
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class BalancesActivityRepository {
    var disposables = CompositeDisposable()

    var balanceResponseLiveData = MutableLiveData<Resource<BalanceModel?>>()
    var balanceOrderResponseLiveData = MutableLiveData<Resource<BalanceOrderModel?>>()

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper

    init {
        apiService = DaggerApiComponent.create().getApiService()
        sharedPrefrencesHelper =
            DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()
    }

    /**
     * The stored value may be null, so callers must check it before passing it to the fetch
     * methods, which take a non-null String.
     */
    fun getAuthorization(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(context, "authorization")
    }

    /**
     * Each call starts a new request but returns the same LiveData, so observers see every
     * request's states in turn, and when two requests overlap the one that finishes last sets the
     * final value.
     */
    fun getBalanceDetails(authorization: String, subUrl: String): MutableLiveData<Resource<BalanceModel?>> {
        disposables.add(
            apiService
                .balanceData(authorization, subUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer {
                    balanceResponseLiveData?.value = Resource.loading()
                })
                .subscribe(
                    { result ->
                        balanceResponseLiveData?.value = Resource.success(result)
                    },
                    { error ->
                        balanceResponseLiveData?.value = Resource.error(error)
                    }
                )
        )
        return balanceResponseLiveData
    }

    fun getBalanceOrderDetails(authorization: String, subUrl: String): MutableLiveData<Resource<BalanceOrderModel?>> {
        disposables.add(
            apiService
                .balanceOrderData(authorization, subUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer {
                    balanceOrderResponseLiveData?.value = Resource.loading()
                })
                .subscribe(
                    { result ->
                        balanceOrderResponseLiveData?.value = Resource.success(result)
                    },
                    { error ->
                        balanceOrderResponseLiveData?.value = Resource.error(error)
                    }
                )
        )
        return balanceOrderResponseLiveData
    }

    /**
     * clear() disposes pending requests but leaves the container usable, so the repository can
     * fetch again afterwards.
     */
    fun clean() {
        disposables.clear()
    }
}
