/*
 * Fetches the terms content through the API service and publishes it on one shared LiveData as a
 * loading Resource, then a success or error Resource. Every getTermsResponse call returns that
 * same LiveData, and clean cancels any pending requests.
 */
package com.alvilor.handydelivery.data.repository.terms

import androidx.lifecycle.MutableLiveData

import com.alvilor.handydelivery.common.api.ApiService
import com.alvilor.handydelivery.common.api.DaggerApiComponent
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.data.model.terms.ResponseTermsDTO

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class TermsRepository {

    var disposables = CompositeDisposable()
    var termsResponseLiveData: MutableLiveData<Resource<ResponseTermsDTO>>? = MutableLiveData()

    @Inject
    lateinit var apiService: ApiService

    init {
        // The service is taken straight from the API component instead of being injected from outside
        apiService = DaggerApiComponent.create().getApiService()
    }

    fun getTermsResponse(subUrl: String): MutableLiveData<Resource<ResponseTermsDTO>>? {

        disposables.add(apiService.terms(subUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe { termsResponseLiveData?.value = Resource.loading() }
            .subscribe({ result -> termsResponseLiveData?.value = Resource.success(result) },
                { throwable -> termsResponseLiveData?.value = Resource.error(throwable) })
        )

        return termsResponseLiveData
    }

    fun clean() {
        disposables.clear()
    }

}
