/*
 * Holds the repository for the completed order details screen and forwards calls to it. Order
 * details are requested with the caller's token, the order id and the sub URL that Utils derives
 * from the context, and the caller observes the returned LiveData. The repository is assigned in
 * init from its generated component, and clean is called on it when the ViewModel is cleared.
 */
package com.alvilor.handydelivery.ui.screens.completed_order_details

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.order_details.OrderDetailsModel
import com.alvilor.handydelivery.data.repository.completed_order_details.CompletedOrderDetailsRepository
import com.alvilor.handydelivery.data.repository.completed_order_details.DaggerCompletedOrderDetailsRepositoryComponent
import javax.inject.Inject

class CompletedOrderDetailsViewModel : ViewModel() {

    @Inject
    lateinit var mRepositoryCompleted: CompletedOrderDetailsRepository

    init {
        mRepositoryCompleted = DaggerCompletedOrderDetailsRepositoryComponent.create().getCompletedOrderDetailsRepository()
    }


    fun getOrderDetailsResponseFromRepo(
        authorization: String,
        order_id: String,
        context: Context
    ): MutableLiveData<Resource<OrderDetailsModel?>> {

        return mRepositoryCompleted.getOrderDetails(
            authorization,
            order_id,
            Utils.getCurrentSubUrl(context)
        )

    }

    fun getAuthorizationFromRepo(context: Context): String? {
        return mRepositoryCompleted.getAuthorization(context)
    }


    override fun onCleared() {
        super.onCleared()

        mRepositoryCompleted.clean()

    }
}
