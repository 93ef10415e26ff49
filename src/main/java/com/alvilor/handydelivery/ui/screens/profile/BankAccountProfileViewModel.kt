/*
 * Exposes bank account requests to the UI by forwarding each call to a BankAccountRepository and
 * returning the LiveData it produces, so callers observe a Resource instead of getting a value
 * directly. The repository is built in init from its Dagger component. Every request adds the sub
 * URL that Utils derives from the context, and onCleared releases the repository.
 */
package com.alvilor.handydelivery.ui.screens.profile

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.bank_account.BankAccountDataDTO
import com.alvilor.handydelivery.data.model.bank_account.ResponseBankAccountDTO
import com.alvilor.handydelivery.data.model.profile.bank_account_profile.BankAccountProfileResponseBankAccountProfileDTO
import com.alvilor.handydelivery.data.repository.authentication.banck_account.BankAccountRepository
import com.alvilor.handydelivery.data.repository.authentication.banck_account.DaggerBankAccountRepositoryComponent

import javax.inject.Inject

class BankAccountProfileViewModel : ViewModel() {
    @Inject
    lateinit var mRepository: BankAccountRepository

    init {
        mRepository =
            DaggerBankAccountRepositoryComponent.create().getBankAccountRepository()
    }
    fun getBankAccountDataResponseFromRepo(
        contentType: String,
        authorizaiton: String,
        bankAccount_data: BankAccountDataDTO,context:Context
    ): MutableLiveData<Resource<ResponseBankAccountDTO>>
    {
        // The non-null assertion turns a null return from the repository into a
        // NullPointerException at this call, not later at an observer.
        return mRepository.getBankAccountDataResponse(
            contentType,
            authorizaiton,
            Utils.getCurrentSubUrl(context),
            bankAccount_data
        )!!
    }

    fun getBankAccountProfileDataResponse(
        authorizaiton: String,
        context: Context ): MutableLiveData<Resource<BankAccountProfileResponseBankAccountProfileDTO>>
    {
        return mRepository.getBankAccountProfileDataResponse(authorizaiton, Utils.getCurrentSubUrl(context))!!
    }

    /**
     * The result is nullable, but the request methods here take a non-null String, so callers need
     * a null check before passing it on.
     */
    fun getAuthorizationFromRepo(context: Context): String?
    {
        return mRepository.getAuthorization(context)
    }
    override fun onCleared() {
        super.onCleared()
        mRepository.clean()
    }
}
