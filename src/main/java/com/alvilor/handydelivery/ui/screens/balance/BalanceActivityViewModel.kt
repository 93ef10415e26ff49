/*
 * Loads the account balance and the list of balance orders through a repository built by a Dagger
 * component in init, adding the sub-URL from the Context to each request. The nullable
 * authorization string is read through the same repository, and the repository is cleaned in
 * onCleared.
 */
package com.alvilor.handydelivery.ui.screens.balance

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.balance.BalanceModel
import com.alvilor.handydelivery.data.model.balance.BalanceOrderModel
import com.alvilor.handydelivery.data.repository.balance.BalancesActivityRepository
import com.alvilor.handydelivery.data.repository.balance.DaggerBalanceActivityRepositoryComponent

import javax.inject.Inject

class BalanceActivityViewModel : ViewModel() {

    @Inject
    lateinit var mRepository: BalancesActivityRepository

    init {
        mRepository = DaggerBalanceActivityRepositoryComponent.create().getHomeBalanceRepository()
    }


    /**
     * No !! here: the LiveData is returned as the repository gives it, and the model inside the
     * Resource may be null.
     */
    fun getBalanceResponseFromRepo(authorization: String, context: Context): MutableLiveData<Resource<BalanceModel?>> {
        return mRepository.getBalanceDetails(authorization, Utils.getCurrentSubUrl(context))

    }
    fun getBalanceOrderResponseFromRepo(authorization: String, context: Context): MutableLiveData<Resource<BalanceOrderModel?>> {
        return mRepository.getBalanceOrderDetails(authorization, Utils.getCurrentSubUrl(context))

    }

    /**
     * Null means no authorization string is available, and the caller must handle that before the
     * two requests above.
     */
    fun getAuthorizationFromRepo(context: Context): String? {
        return mRepository.getAuthorization(context)


    }

    override fun onCleared() {
        super.onCleared()
        mRepository.clean()
    }
}
