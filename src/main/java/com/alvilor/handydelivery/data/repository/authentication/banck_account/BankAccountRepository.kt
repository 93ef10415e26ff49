/*
 * Sends bank account data to the API and fetches the bank account profile, each through an RxJava
 * chain that runs the request on the IO scheduler and delivers results on the main thread. Each
 * request writes loading, then success or error, into a LiveData kept per endpoint, and returns
 * that same LiveData. Subscriptions collect in one CompositeDisposable that clean() clears, and
 * the API service and preferences helper come from Dagger components built in the constructor.
 */
package com.alvilor.handydelivery.data.repository.authentication.banck_account

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.alvilor.handydelivery.common.api.ApiService
import com.alvilor.handydelivery.common.api.DaggerApiComponent
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.data.model.bank_account.BankAccountDataDTO
import com.alvilor.handydelivery.data.model.bank_account.ResponseBankAccountDTO
import com.alvilor.handydelivery.data.model.profile.bank_account_profile.BankAccountProfileResponseBankAccountProfileDTO
import com.alvilor.handydelivery.data.repository.BaseRepsitory
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class BankAccountRepository: BaseRepsitory() {

    @Inject
    lateinit var apiService: ApiService
    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper
    var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * There is one LiveData per endpoint and repeated calls reuse it, so observers of an earlier
     * call also see later results.
     */
    var banckAccountLiveData: MutableLiveData<Resource<ResponseBankAccountDTO>>? = MutableLiveData<Resource<ResponseBankAccountDTO>>()
    var banckAccountProfileLiveData: MutableLiveData<Resource<BankAccountProfileResponseBankAccountProfileDTO>>? = MutableLiveData<Resource<BankAccountProfileResponseBankAccountProfileDTO>>()

    init {
        apiService = DaggerApiComponent.create().getApiService()
        sharedPrefrencesHelper = DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()
    }

    fun getBankAccountDataResponse(contentType:String,authorizaiton: String, subUrl: String, bankAccount_data: BankAccountDataDTO): MutableLiveData<Resource<ResponseBankAccountDTO>>? {

        disposables.add(apiService.bankAccount(contentType,authorizaiton, subUrl,bankAccount_data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe({
                    // Set on the caller's thread before the request runs, so the caller must be on
                    // the main thread for setting value to work.
                    banckAccountLiveData?.value = Resource.loading()
                }).subscribe({
                    banckAccountLiveData?.value = Resource.success(it)
                }, {
                    banckAccountLiveData?.value = Resource.error(it)
                }))
        return banckAccountLiveData
    }

    fun getBankAccountProfileDataResponse(authorizaiton: String, subUrl: String): MutableLiveData<Resource<BankAccountProfileResponseBankAccountProfileDTO>>? {

        disposables.add(apiService.getBankAccountProfile(authorizaiton, subUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe({
                    banckAccountProfileLiveData?.value = Resource.loading()
                }).subscribe({
                    banckAccountProfileLiveData?.value = Resource.success(it)
                }, {
                    banckAccountProfileLiveData?.value = Resource.error(it)
                }))
        return banckAccountProfileLiveData
    }

    /**
     * Reads the value stored under the authorization key; the return type is nullable, so callers
     * must handle a missing value.
     */
    fun getAuthorization(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(context, "authorization")
    }

    /**
     * Clearing disposes pending requests, so their LiveData may stay at loading; unlike dispose,
     * clear leaves the container usable for later calls.
     */
    fun clean() {
        disposables.clear()
    }


}
