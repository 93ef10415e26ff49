/*
 * Fetches order details, changes an order's status and confirms its payment. Each of these reads
 * the stored authorization and the current site sub-URL and passes them to OrderDetailsRepository.
 * Results come back as LiveData of Resource. Both repositories are created from their Dagger
 * components in init. The home repository is used only for the chat login status.
 */
package com.alvilor.handydelivery.ui.screens.order_details

import android.app.Activity
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.order_details.OrderDetailsModel
import com.alvilor.handydelivery.data.model.order_status.OrderStatusModel
import com.alvilor.handydelivery.data.repository.home.DaggerHomeActivityRepositoryComponent
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository
import com.alvilor.handydelivery.data.repository.order_details.DaggerOrderDetailsRepositoryComponent
import com.alvilor.handydelivery.data.repository.order_details.OrderDetailsRepository

import javax.inject.Inject

class OrderDetailsViewModel : ViewModel() {

    @Inject
    lateinit var mRepository: OrderDetailsRepository

    @Inject
    lateinit var mHomeRepository: HomeActivityRepository

    init {
        // The fields are filled manually from the components rather than by an injector.
        val component = DaggerOrderDetailsRepositoryComponent.create()
        mRepository = component.getOrderDetailsRepository()

        val homeComponent = DaggerHomeActivityRepositoryComponent.create()
        mHomeRepository = homeComponent.getHomeActivityRepository()
    }

    fun getOrderDetailsResponseFromRepo(
        orderId: String,
        context: Context
    ): MutableLiveData<Resource<OrderDetailsModel>> {
        // The !! on the authorization throws if none is stored, and the call is never made. The
        // outer !! throws if the repository returns no LiveData.
        return mRepository.getOrderDetails(
            getAuthorizationFromRepo(context)!!,
            orderId,
            Utils.getCurrentSubUrl(context)
        )!!
    }

    fun changeOrderStatus(
        order_id: String,
        status: String,
        context: Context
    ): MutableLiveData<Resource<OrderStatusModel>> {
        // Arguments go in the order authorization, order id, new status, then sub-URL.
        return mRepository.ChangeOrderStatus(
            getAuthorizationFromRepo(context)!!, order_id, status,
            Utils.getCurrentSubUrl(context)
        )!!
    }

    fun confirmOrderPayment(
        order_id: String,
        context: Context

    ): MutableLiveData<Resource<OrderStatusModel>> {
        // Unlike the other calls, this one passes the sub-URL before the order id.
        return mRepository.confirmOrderPayment(
            getAuthorizationFromRepo(context)!!,
            Utils.getCurrentSubUrl(context), order_id
        )!!
    }

    override fun onCleared() {
        super.onCleared()
        mRepository.clean()
    }

    fun getAuthorizationFromRepo(context: Context): String? {
        // Authorization is read through the order details repository, not the home repository.
        return mRepository.getAuthorization(context)
    }

    fun getChatLoginStatus(context: Activity): String? {
        // This is the only call that uses the home repository.
        return mHomeRepository.getChatLoginStatuss(context)
    }

}
