/*
 * Connects the home screen to the Firebase realtime database and to two repositories that serve
 * stored user values and server requests. setNavigator has to run first: it stores the screen
 * callback and builds the driver, active-order and listed-order references from the stored city
 * and user ids, then attaches listeners for driver status and active orders. Database changes
 * reach the screen only through HomeNavigator callbacks, while server calls hand back the
 * repository's LiveData of Resource. Listed orders are watched only between showListedOrder and
 * hideListedOrders. Listeners attached here are removed on a repeated setNavigator and in
 * onCleared.
 */
package com.alvilor.handydelivery.ui.screens.home

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.alvilor.handydelivery.common.MyApp
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.common.work.LocationTracker
import com.alvilor.handydelivery.data.model.ActiveOrderModel
import com.alvilor.handydelivery.data.model.ListedOrderModel
import com.alvilor.handydelivery.data.model.LogoutResponse
import com.alvilor.handydelivery.data.model.approval_status.ApprovalStatusResponseApprovalStatusDTO
import com.alvilor.handydelivery.data.model.driver_balance.DriverBalanceResponseDriverBalanceDTO
import com.alvilor.handydelivery.data.model.locationData.LocationData
import com.alvilor.handydelivery.data.model.order_details.OrderDetailsModel
import com.alvilor.handydelivery.data.model.order_status.OrderStatusModel
import com.alvilor.handydelivery.data.model.profile.GetProfileResponseGetProfileDTO
import com.alvilor.handydelivery.data.repository.home.DaggerHomeActivityRepositoryComponent
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository
import com.alvilor.handydelivery.data.repository.order_details.DaggerOrderDetailsRepositoryComponent
import com.alvilor.handydelivery.data.repository.order_details.OrderDetailsRepository
import javax.inject.Inject

class HomeActivityViewModel : ViewModel() {

    /**
     * Assigned at construction from a component created here, so it is usable even when nothing
     * injects into this object; mOrderDetailsRepository below is obtained the same way and serves
     * only order details and order status changes.
     */
    @Inject @JvmField
    var mRepository: HomeActivityRepository = DaggerHomeActivityRepositoryComponent.create().getHomeActivityRepository()

    @Inject @JvmField
    var mOrderDetailsRepository: OrderDetailsRepository = DaggerOrderDetailsRepositoryComponent.create().getOrderDetailsRepository()

    /**
     * Assigned in setNavigator before any listener is attached, so every database callback finds
     * it set.
     */
    private lateinit var homeNavigator: HomeNavigator

    private lateinit var context: Context

    /**
     * The three references are lateinit and assigned together in initializeFirebaseReferences, so
     * calling showListedOrder, hideListedOrders or updateDriverStatus before setNavigator throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var driverRef: DatabaseReference

    private lateinit var driverActiveOrdersRef: DatabaseReference

    private lateinit var listedOrdersRef: DatabaseReference

    private lateinit var driverListener: ValueEventListener

    private lateinit var driverActiveOrdersListener: ValueEventListener


    fun setNavigator(context: Context, navigator: HomeNavigator) {
        this.context = context
        this.homeNavigator = navigator
        // The ids become path segments through toString, so a missing stored id turns into the
        // text "null" inside the path instead of raising an error.
        initializeFirebaseReferences(getUserCityIdFromRepo(context).toString(), getUserIdFromRepo(context).toString())
    }

    fun showListedOrder() {
        // The listener added is kept in listedOrdersListener, so hideListedOrders detaches it and a
        // second call replaces it rather than adding another.
        listedOrdersRef.removeEventListener(listedOrdersListener)
        // Unlike the default listener further down, this one sends an empty list when the city
        // node is absent, so the screen clears once the last listed order is gone.
        listedOrdersListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val listedOrdersList: MutableList<ListedOrderModel> = arrayListOf()
                if (dataSnapshot.exists()) {
                    for (singleSnapshot: DataSnapshot in dataSnapshot.children) {
                        val listedOrderModel: ListedOrderModel? = singleSnapshot.getValue(ListedOrderModel::class.java)
                        if (listedOrderModel != null) {
                            // Each model takes its child key as id; for example, a child stored
                            // under key k1 reaches the screen with id k1.
                            listedOrderModel.id = singleSnapshot.key
                            listedOrdersList.add(listedOrderModel)
                        } else {
                            // A single child that cannot be read as a ListedOrderModel ends the
                            // callback with an exception, so the navigator gets no list for that
                            // update.
                            throw NullPointerException()
                        }
                    }
                    homeNavigator.showListedOrders(listedOrdersList)
                } else {
                    homeNavigator.showListedOrders(ArrayList())
                }

            }

            override fun onCancelled(databaseError: DatabaseError) {

            }
        }
        listedOrdersRef.addValueEventListener(listedOrdersListener)
    }

    fun hideListedOrders() {
        // Detaches whatever listener is currently stored in listedOrdersListener, which after
        // showListedOrder is the one it attached.
        listedOrdersRef.removeEventListener(listedOrdersListener)
    }

    /**
     * The driver node is keyed by city then driver, active orders by driver only, listed orders by
     * city only. Both listeners added here stay attached until the next setNavigator call or until
     * the view model is cleared, which remove them first.
     */
    private fun initializeFirebaseReferences(driverCityId: String, driverId: String) {
        // Runs first so that a repeated setNavigator does not leave the previous references'
        // listeners attached alongside the new ones.
        removeFirebaseListeners()
        driverRef = MyApp.handyRealtimeDatabase.child("Drivers")
            .child(driverCityId).child(driverId)
        driverActiveOrdersRef = MyApp.handyRealtimeDatabase.child("Active-Orders")
            .child("Driver-Orders")
            .child(driverId)

        listedOrdersRef = MyApp.handyRealtimeDatabase.child("Listed-Orders").child(driverCityId)

        // addValueEventListener returns the listener it was given, and that listener is kept so
        // removeFirebaseListeners can detach it later.
        driverListener = driverRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // A missing driver node changes nothing, and the layout keeps whichever status it
                // last showed.
                if (dataSnapshot.exists()) {
                    // Any status other than "online", including a missing or null value, is shown
                    // as offline, as the tracking service reads it.
                    when (dataSnapshot.child("status").getValue(String::class.java)) {
                        "online" -> homeNavigator.changeDriverStatusLayout("online")
                        "offline" -> homeNavigator.changeDriverStatusLayout("offline")
                        else -> {
                            homeNavigator.changeDriverStatusLayout("offline")
                        }
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {

            }
        })

        driverActiveOrdersListener = driverActiveOrdersRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val activeOrdersList: MutableList<ActiveOrderModel> = arrayListOf()
                // Each update sends the whole current list. For example, two children under the
                // driver id give a list of two with their keys as ids, and an absent node sends an
                // empty list.
                if (dataSnapshot.exists()) {
                    for (singleSnapshot: DataSnapshot in dataSnapshot.children) {
                        val activeOrderModel: ActiveOrderModel? = singleSnapshot.getValue(ActiveOrderModel::class.java)
                        if (activeOrderModel != null) {
                            activeOrderModel.id = singleSnapshot.key
                            activeOrdersList.add(activeOrderModel)
                        } else {
                            throw NullPointerException()
                        }
                    }
                    homeNavigator.showActiveOrders(activeOrdersList)
                } else {
                    homeNavigator.showActiveOrders(ArrayList())
                }

            }

            override fun onCancelled(databaseError: DatabaseError) {

            }
        })

    }

    fun updateDriverStatus(driverStatus: String, context: Context) {
        // The write to the driver node comes back through the driver listener as a
        // changeDriverStatusLayout call, and the same status is also passed to the repository.
        driverRef.child("status").setValue(driverStatus)
        mRepository.setDriverStatus(context, driverStatus)
    }

    fun getFullName(context: Context): String? {
        return mRepository.getFullName(context)
    }

    fun getFirstRun(context: Context): Boolean? {
        return mRepository.getFirstRun(context)
    }

    fun setFirstRun(context: Context, value: Boolean) {
        mRepository.setFirstRun(context, value)
    }

    fun getProfileChangeStatus(context: Context): Boolean {
        return mRepository.getProfileChangeStatus(context)
    }

    fun getCountryCode(context: Context): String? {
        return mRepository.getCountryCode(context)
    }

    fun getPhoneNumber(context: Context): String? {
        return mRepository.getPhoneNumber(context)
    }

    fun getUserImage(context: Context): String? {
        return mRepository.getPictureThumb(context)
    }

    fun logout(context: Context) {
        mRepository.logout(context)
    }

    /**
     * The repository result is asserted non-null with !!, so a null from the repository throws
     * NullPointerException here; the profile, approval, balance, order details and accept calls
     * behave the same way.
     */
    fun logoutFromServer(context: Context, authorization: String): MutableLiveData<Resource<LogoutResponse>> {
        return mRepository.logoutFromServer(authorization, Utils.getCurrentSubUrl(context))!!
    }

    fun getUserId(context: Context): String? {
        return mRepository.getUserId(context)

    }

    fun getChatLoginStatus(context: Context): String? {
        return mRepository.getChatLoginStatuss(context)
    }

    /**
     * User id, full name and picture thumbnail must all be stored. They are checked in that order,
     * and the first missing one throws NullPointerException before the repository is called.
     */
    fun setUpChat(context: Context) {
        val userId = getUserId(context)
        if (userId != null) {
            val fullName = getFullName(context)
            if (fullName != null) {
                val userImage = getUserImage(context)
                if (userImage != null) {
                    mRepository.setUpChat(userId, fullName, userImage, context)
                } else {
                    throw NullPointerException()
                }
            } else {
                throw NullPointerException()
            }
        } else {
            throw NullPointerException()
        }
    }

    fun openChatWith(with: String) {
        homeNavigator.openChat(with)
    }

    /**
     * Unlike the profile, approval and balance calls, this reads the authorization from the
     * repository instead of taking it as a parameter, and with none stored it throws before any
     * request is made.
     */
    fun acceptOrder(orderId: String, status: String, context: Context): MutableLiveData<Resource<OrderStatusModel>> {
        val authorization = getAuthorizationFromRepo(context)
        return if (authorization != null) {
            mOrderDetailsRepository.ChangeOrderStatus(
                authorization,
                orderId,
                status,
                Utils.getCurrentSubUrl(context)
            )!!
        } else {
            throw NullPointerException()
        }
    }

    fun getProfileResponseFromRepo(
        authorization: String,
        context: Context
    ): MutableLiveData<Resource<GetProfileResponseGetProfileDTO>> {
        return mRepository.getProfileResponse(authorization, Utils.getCurrentSubUrl(context))!!
    }

    fun getApprovalStatusResponseFromRepo(
        authorization: String,
        context: Context
    ): MutableLiveData<Resource<ApprovalStatusResponseApprovalStatusDTO>> {
        return mRepository.getApprovalStatusResponse(authorization, Utils.getCurrentSubUrl(context))!!
    }

    fun getOrderDetailsResponseFromRepo(
        orderId: String,
        context: Context
    ): MutableLiveData<Resource<OrderDetailsModel>> {
        // Reads the authorization the same way as acceptOrder, so a missing value throws here too.
        val authorization = getAuthorizationFromRepo(context)
        return if (authorization != null) {
            mOrderDetailsRepository.getOrderDetails(authorization, orderId, Utils.getCurrentSubUrl(context))!!
        } else {
            throw NullPointerException()
        }
    }

    fun getDriverBalanceResponseFromRepo(
        authorization: String,
        context: Context
    ): MutableLiveData<Resource<DriverBalanceResponseDriverBalanceDTO>> {
        return mRepository.getDriverBalanceResponse(authorization, Utils.getCurrentSubUrl(context))!!
    }

    fun getAuthorizationFromRepo(context: Context): String? {
        return mRepository.getAuthorization(context)
    }

    /** A driver who never changed status is offline. */
    fun getDriverUStatus(context: Context): String? {
        return mRepository.getDriverStatus(context) ?: "offline"
    }

    /**
     * Used only to build the database paths in setNavigator.
     */
    private fun getUserIdFromRepo(context: Context): String? {
        return mRepository.getUserId(context)
    }

    private fun getUserCityIdFromRepo(context: Context): String? {
        return mRepository.getUserCityId(context)
    }

    fun saveLocationData(context: Context, locationData: LocationData) {
        mRepository.saveLocationData(context, locationData)
    }

    fun trackLocation() {
        // Scheduling is left to LocationTracker, and nothing in this class cancels it.
        LocationTracker.schedule()
    }

    /**
     * Releases repository resources and removes the Firebase listeners added in this class.
     */
    override fun onCleared() {
        // The repository is cleaned before the listeners are detached. Removal itself does not
        // touch the repository, so this order has no effect on removal.
        super.onCleared()
        mRepository.clean()
        removeFirebaseListeners()
    }

    private fun removeFirebaseListeners() {
        // driverRef and both driver listeners are assigned together in
        // initializeFirebaseReferences, so checking driverRef alone shows whether anything was
        // attached; before the first setNavigator this returns at once.
        if (!::driverRef.isInitialized) return
        driverRef.removeEventListener(driverListener)
        driverActiveOrdersRef.removeEventListener(driverActiveOrdersListener)
        // listedOrdersListener holds a value from construction, so this call runs whether or not
        // showListedOrder was ever called.
        listedOrdersRef.removeEventListener(listedOrdersListener)
    }

    /**
     * Replaced by showListedOrder's listener once the driver goes online.
     */
    var listedOrdersListener: ValueEventListener = object : ValueEventListener {
        // When the city node is absent this listener sends no list at all, whereas
        // showListedOrder's listener sends an empty one.
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            val listedOrdersList: MutableList<ListedOrderModel> = arrayListOf()
            if (dataSnapshot.exists()) {
                for (singleSnapshot: DataSnapshot in dataSnapshot.children) {
                    val listedOrderModel: ListedOrderModel? = singleSnapshot.getValue(ListedOrderModel::class.java)
                    if (listedOrderModel != null) {
                        listedOrderModel.id = singleSnapshot.key
                        listedOrdersList.add(listedOrderModel)
                    } else {
                        throw NullPointerException()
                    }
                }
                homeNavigator.showListedOrders(listedOrdersList)
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {

        }

    }

    /**
     * Implemented by the screen. changeDriverStatusLayout receives only "online" or "offline" from
     * this class, and the two list callbacks receive a complete replacement list on each database
     * change.
     */
    interface HomeNavigator {
        fun changeDriverStatusLayout(status: String)
        fun showActiveOrders(activeOrdersList: List<ActiveOrderModel>)
        fun showListedOrders(listedOrdersList: List<ListedOrderModel>)
        fun openChat(with: String)
    }
}
