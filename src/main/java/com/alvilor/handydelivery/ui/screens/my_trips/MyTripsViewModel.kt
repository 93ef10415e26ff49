/*
 * Gives the trips screen access to paged order lists and to the stored authorization. Both
 * repositories are built from their Dagger components in init, not injected by an outside
 * component. The order list is returned as LiveData of Resource, and the repository is cleaned
 * when the ViewModel is cleared.
 */
package com.alvilor.handydelivery.ui.screens.my_trips

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.my_trips.OrdersResponseOrdersDTO
import com.alvilor.handydelivery.data.repository.home.DaggerHomeActivityRepositoryComponent
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository
import com.alvilor.handydelivery.data.repository.my_trips.DaggerMyTripsRepositoryComponent
import com.alvilor.handydelivery.data.repository.my_trips.MyTripsRepository

import javax.inject.Inject

class MyTripsViewModel : ViewModel() {

    @Inject lateinit var mRepository: MyTripsRepository
    @Inject lateinit var homeActivityRepository: HomeActivityRepository

    init {
        // The @Inject fields are assigned by hand here, so they are set before any method can run.
        val component = DaggerMyTripsRepositoryComponent.create()
        mRepository = component.getMyTripsRepository()

        val myAuthComponent = DaggerHomeActivityRepositoryComponent.create()
        homeActivityRepository = myAuthComponent.getHomeActivityRepository()


    }

    fun getOrdersListResponse(authorization : String,context: Context,pageNumber:String):MutableLiveData<Resource<OrdersResponseOrdersDTO>> {

        // The site sub-URL is read from Utils for each call. The !! throws if the repository
        // returns no LiveData.
        return mRepository.getOrdersListResponse(authorization ,Utils.getCurrentSubUrl(context),pageNumber)!!
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the repository's resources once the screen's ViewModel is discarded.
        mRepository.clean()
    }

    fun getAuthorizationFromRepo(context: Context) : String? {
        // The result may be null when no authorization is stored.
        return homeActivityRepository.getAuthorization(context)
    }
}
