/*
 * Sends a new-password request through the API service and publishes its progress as Resource
 * states on one LiveData that is shared across calls. The constructor fills both dependencies from
 * their own Dagger components, so the fields are set even without member injection. Each request
 * runs on the IO scheduler, delivers on the main thread, and is held in a CompositeDisposable
 * until clean() clears it.
 */
package com.alvilor.handydelivery.data.repository.authentication.new_password

import androidx.lifecycle.MutableLiveData

import com.alvilor.handydelivery.common.api.ApiService
import com.alvilor.handydelivery.common.api.DaggerApiComponent
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.data.model.new_password.NewPasswordRequest
import com.alvilor.handydelivery.data.model.new_password.NewPasswordResponseNewPasswordDTO
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class NewPasswordRepository {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper

    var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Every call returns and writes to this same instance, so a later request's loading, success
     * or error state replaces an earlier one's.
     */
    var newPasswordResponseLiveData: MutableLiveData<Resource<NewPasswordResponseNewPasswordDTO>>? =
        MutableLiveData<Resource<NewPasswordResponseNewPasswordDTO>>()

    init {
        apiService = DaggerApiComponent.create().getApiService()
        sharedPrefrencesHelper = DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()
    }

    fun getNewPasswordResponse(authorizaiton: String, subUrl: String, newPasswordRequest: NewPasswordRequest): MutableLiveData<Resource<NewPasswordResponseNewPasswordDTO>>? {
        disposables.add(
            apiService.newPassword(authorizaiton, subUrl, newPasswordRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { newPasswordResponseLiveData?.value = Resource.loading() }
                .subscribe({ dto ->
                    newPasswordResponseLiveData?.value = Resource.success(dto)
                }, { throwable ->
                    newPasswordResponseLiveData?.value =
                        Resource.error(throwable)
                })


        )
        return newPasswordResponseLiveData
    }

    fun clean() {
        // clear() disposes pending requests but leaves the container usable, so the repository can
        // still issue requests afterwards.
        disposables.clear()
    }
}
