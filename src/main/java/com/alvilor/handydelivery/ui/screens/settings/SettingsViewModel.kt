/*
 * Backs the settings screen by passing calls to a HomeActivityRepository that is built from a
 * Dagger component at creation. Notification and driver status are read and written through the
 * repository using the given context. The approval-status and notification-update calls add the
 * context's sub-URL and return LiveData of Resource for the caller to observe. updateStatus also
 * writes the driver status into the app's realtime database under the user's city and id.
 */
package com.alvilor.handydelivery.ui.screens.settings

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.MyApp
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.ChangeNotificationModel
import com.alvilor.handydelivery.data.model.approval_status.ApprovalStatusResponseApprovalStatusDTO
import com.alvilor.handydelivery.data.repository.home.DaggerHomeActivityRepositoryComponent
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository

import javax.inject.Inject

class SettingsViewModel : ViewModel() {

    @Inject
    lateinit var homeActivityRepository: HomeActivityRepository

    init {
        homeActivityRepository = DaggerHomeActivityRepositoryComponent.create().getHomeActivityRepository()
    }

    /**
     * Returns the repository's nullable flag unchanged. The setter takes an Int, while the remote
     * update takes a String.
     */
    fun getNotificationStatus(context: Context): Boolean? {
        return homeActivityRepository.getNotificationStatus(context)
    }

    fun setNotificationStatus(context: Context, status: Int) {
        homeActivityRepository.settNotificationStatus(context,status)
    }

    public fun getApprovalStatusResponseFromRepo(authorization: String, context: Context): MutableLiveData<Resource<ApprovalStatusResponseApprovalStatusDTO>> {
        return homeActivityRepository.getApprovalStatusResponse(authorization, Utils.getCurrentSubUrl(context))!!
    }

    fun getDriverStatus(context: Context): String? {
        return homeActivityRepository.getDriverStatus(context)
    }

    /**
     * The database path is Drivers/<cityId>/<userId>/status. If the city id or user id is null, !!
     * throws before either write happens. The remote write is issued first, and then the status is
     * stored locally.
     */
    fun updateStatus(driverStatus: String, context: Context) {
        MyApp.handyRealtimeDatabase.child("Drivers").child(getUserCityIdFromRepo(context)!!)
            .child(homeActivityRepository.getUserId(context)!!).child("status").setValue(driverStatus)
        homeActivityRepository.setDriverStatus(context, driverStatus)
    }

    private fun getUserCityIdFromRepo(context: Context): String? {
        return homeActivityRepository.getUserCityId(context)
    }

    /**
     * Sends the new status as a String with the current sub-URL. The !! throws if the repository
     * returns null.
     */
    fun updateNotificationStatus(authorization: String,context: Context,status: String): MutableLiveData<Resource<ChangeNotificationModel>> {
        return homeActivityRepository.updateNotificationStatus(authorization,Utils.getCurrentSubUrl(context),status)!!
    }

    fun getAuthorizationFromRepo(context: Context): String? {
        return homeActivityRepository.getAuthorization(context)
    }

    fun getUserIdFromRepo(context: Context): String? {
        return homeActivityRepository.getUserId(context)
    }

    override fun onCleared() {
        super.onCleared()
        homeActivityRepository.clean()
    }

}
