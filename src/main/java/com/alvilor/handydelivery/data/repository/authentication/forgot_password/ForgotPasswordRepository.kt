/*
 * Sends a forgot-password request through ApiService and reports its progress in one LiveData that
 * is created once and returned by every call. Each subscription goes into a CompositeDisposable,
 * and clean clears it, so callers should call clean once they stop observing results.
 */
package com.alvilor.handydelivery.data.repository.authentication.forgot_password

import androidx.lifecycle.MutableLiveData

import com.alvilor.handydelivery.common.api.ApiService
import com.alvilor.handydelivery.common.api.DaggerApiComponent
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.data.model.forgot_password.ForgotPasswordRequest
import com.alvilor.handydelivery.data.model.forgot_password.ForgotPasswordResponseForgotPasswordDTO

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ForgotPasswordRepository {

    /**
     * Holds every in-flight request; clear in clean disposes them but keeps the container usable
     * for later calls.
     */
    var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Shared by all calls, so a later request overwrites the state an observer saw for an earlier
     * one.
     */
    var forgotPasswordResponseLiveData: MutableLiveData<Resource<ForgotPasswordResponseForgotPasswordDTO>>?
    @Inject
    lateinit var apiService: ApiService

    init {
        forgotPasswordResponseLiveData = MutableLiveData()
        apiService = DaggerApiComponent.create().getApiService()
    }

    fun getForgotPasswordResponse(req: String,subUrl: String,forgotPasswordRequest: ForgotPasswordRequest): MutableLiveData<Resource<ForgotPasswordResponseForgotPasswordDTO>>? {

        // The request runs on the io scheduler, and observeOn delivers success and error on the
        // main thread, where LiveData.value must be set; loading is published when the
        // subscription starts.
        disposables.add(apiService.forgotPassword(req,subUrl,forgotPasswordRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { forgotPasswordResponseLiveData?.value = Resource.loading()}
            .subscribe(
                { dto -> forgotPasswordResponseLiveData?.value = Resource.success(dto) },
                { e -> forgotPasswordResponseLiveData?.value = Resource.error(e)}
            )
        )
        return forgotPasswordResponseLiveData
    }

    fun clean() {
        disposables.clear()
    }
}
