/*
 * Gives the bank-account screen a LiveData result for sending bank details, plus the stored
 * authorization. The single repository comes from its own Dagger component, built when the
 * ViewModel is created. onCleared calls its clean() when the ViewModel ends.
 */
package com.alvilor.handydelivery.ui.screens.authentication.bank_account

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.bank_account.BankAccountDataDTO
import com.alvilor.handydelivery.data.model.bank_account.ResponseBankAccountDTO
import com.alvilor.handydelivery.data.repository.authentication.banck_account.BankAccountRepository
import com.alvilor.handydelivery.data.repository.authentication.banck_account.DaggerBankAccountRepositoryComponent

import javax.inject.Inject

class BankAccountViewModel : ViewModel() {

    @Inject
    lateinit var mRepository: BankAccountRepository

    init {
        // Set here, so the lateinit field is ready before any call.
        mRepository = DaggerBankAccountRepositoryComponent.create().getBankAccountRepository()
    }

    fun getBankAccountDataResponseFromRepo(
        contentType: String,
        authorizaiton: String,
        bankAccount_data: BankAccountDataDTO,
        context: Context
    ): MutableLiveData<Resource<ResponseBankAccountDTO>> {
        // The sub-URL is read from the Context on every call. If the repository returns null, !!
        // throws NullPointerException.
        return mRepository.getBankAccountDataResponse(
            contentType,
            authorizaiton,
            Utils.getCurrentSubUrl(context),
            bankAccount_data
        )!!
    }
    /**
     * Can return null, which callers must handle before passing it to the method above.
     */
    fun getAuthorizationFromRepo(context: Context): String?{
        return mRepository.getAuthorization(context)
    }



    override fun onCleared() {
        super.onCleared()
        mRepository.clean()
    }
}
