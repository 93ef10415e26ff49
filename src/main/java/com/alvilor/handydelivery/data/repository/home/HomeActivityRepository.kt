/*
 * Backs the driver's home screen by combining three sources: values kept on the device through
 * SharedPrefrencesHelper, REST calls through ApiService, and the BeldeTro chat session. Each
 * network method subscribes one RxJava call on the IO scheduler and observes it on the main
 * thread. It posts loading, then success or error, into that endpoint's LiveData field and returns
 * the field, and every such subscription is held in one CompositeDisposable that clean() clears.
 * Chat runs in order: setUpChat creates the user, loginChatUser records "CHAT_LOGIN_SUCCESS" or
 * "CHAT_LOGIN_FAILED", and openChatWith opens a conversation only when the stored value is the
 * success string.
 */
package com.alvilor.handydelivery.data.repository.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.User
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.api.ApiService
import com.alvilor.handydelivery.common.api.DaggerApiComponent
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.ChangeNotificationModel
import com.alvilor.handydelivery.data.model.LogoutResponse
import com.alvilor.handydelivery.data.model.approval_status.ApprovalStatusResponseApprovalStatusDTO
import com.alvilor.handydelivery.data.model.cancel_order.CancelOrderModel
import com.alvilor.handydelivery.data.model.driver_balance.DriverBalanceResponseDriverBalanceDTO
import com.alvilor.handydelivery.data.model.locationData.LocationData
import com.alvilor.handydelivery.data.model.order_details.OrderDetailsModel
import com.alvilor.handydelivery.data.model.order_status.OrderStatusModel
import com.alvilor.handydelivery.data.model.profile.GetProfileResponseGetProfileDTO
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.json.JSONObject

/**
 * Holds no state of its own beyond the API and preference helpers, the LiveData fields and the
 * disposable container, so two instances share stored values but not LiveData.
 */
class HomeActivityRepository {
    /**
     * Collects every network subscription started here so that clean() can cancel any call still
     * in flight; clear() leaves the container usable, so requests made after clean() are still
     * tracked.
     */
    var disposables = CompositeDisposable()
    /**
     * Each endpoint has exactly one LiveData that every call to its method reuses and returns.
     * Observers of an earlier call therefore also receive the results of later calls. The fields
     * are nullable but start non-null, which is why every write uses ?.
     */
    var logoutResponseLiveData: MutableLiveData<Resource<LogoutResponse>>? = MutableLiveData()
    var approvalStatusResponseLiveData: MutableLiveData<Resource<ApprovalStatusResponseApprovalStatusDTO>>? = MutableLiveData()
    var driverBalanceResponseLiveData: MutableLiveData<Resource<DriverBalanceResponseDriverBalanceDTO>>? = MutableLiveData()
    var orderDetailsResponseLiveData: MutableLiveData<Resource<OrderDetailsModel>>? = MutableLiveData()
    var cancelOrderResponseLiveData: MutableLiveData<Resource<CancelOrderModel>>? = MutableLiveData()
    var orderStatusResponseLiveData: MutableLiveData<Resource<OrderStatusModel>>? = MutableLiveData()
    var notificationResponseLiveData: MutableLiveData<Resource<ChangeNotificationModel>>? = MutableLiveData()
    var GetProfileResponseLiveData: MutableLiveData<Resource<GetProfileResponseGetProfileDTO>>? = MutableLiveData()

    /**
     * Although marked for injection, this field and sharedPrefrencesHelper are filled in the init
     * block from freshly created Dagger components, so each repository gets its own instances.
     */
    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper

    init {
        apiService = DaggerApiComponent.create().getApiService()
        sharedPrefrencesHelper = DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()
    }

    fun getAuthorization(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(context, "authorization")
    }

    fun getUserId(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(context, "id_key")
    }

    fun getUserCityId(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(context, "city_key")
    }

    fun getFullName(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(context, "name_key")
    }

    /**
     * Falls back to true when the key has never been written, so a fresh install reports a first
     * run until setFirstRun stores false.
     */
    fun getFirstRun(context: Context): Boolean? {
        return sharedPrefrencesHelper.getValueBoolien(context, "first_run_key", true)
    }

    fun setFirstRun(context: Context, value: Boolean) {
        sharedPrefrencesHelper.save(context, "first_run_key", value)
    }

    fun getCountryCode(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(context, "country_code_key")
    }

    fun getPhoneNumber(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(context, "phone_number_key")
    }

    fun getPictureThumb(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(context, "picture_thumb_key")
    }

    /**
     * Only blanks the stored token and logs out of chat; the server is told separately through
     * logoutFromServer. Readers of "authorization" see an empty string rather than null
     * afterwards.
     */
    fun logout(context: Context) {
        sharedPrefrencesHelper.save(context, "authorization", "")
        chatLogOut(context)
    }

    /**
     * Read-and-reset: returns the stored flag, then always writes false. With nothing stored, the
     * first call returns the default true and later calls return false until something saves true
     * again.
     */
    fun getProfileChangeStatus(context: Context): Boolean {
        val value = sharedPrefrencesHelper.getValueBoolien(
            context,
            "profile_changed",
            true
        )
        sharedPrefrencesHelper.save(context, "profile_changed", false)
        return value
    }

    /**
     * The LiveData is returned before the request finishes, and doOnSubscribe sets loading at
     * subscription time. An observer attached after this call therefore sees loading first, then
     * success or error on the main thread.
     */
    fun logoutFromServer(
        authorization: String,
        subUrl: String
    ): MutableLiveData<Resource<LogoutResponse>>? {
        disposables.add(
            apiService.logout(
                authorization,
                subUrl,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { logoutResponseLiveData?.value = Resource.loading() }
                .subscribe(
                    { result -> logoutResponseLiveData?.value = Resource.success(result) },
                    { e -> logoutResponseLiveData?.value = Resource.error(e) }
                )
        )

        return logoutResponseLiveData
    }

    fun chatLogOut(context: Context) {
        // Asynchronous; on success the stored chat status is set to "CHAT_LOGIN_FAILED" so that
        // openChatWith treats chat as unavailable, while on error the stored status is left
        // unchanged.
        BeldeTro.logout(object : BeldeTro.CallbackListener<String?>() {
            override fun onSuccess(successString: String?) {
                Log.d("BeldeTro", "Logout completed successfully")
                saveChatLoginStatus(context, "CHAT_LOGIN_FAILED")
            }

            override fun onError(e: BeldeTroException?) {
                Log.d(
                    "BeldeTro",
                    "Logout failed with exception: " + e?.message
                )
            }
        })
    }

    fun setDriverStatus(context: Context, status: String) {
        sharedPrefrencesHelper.save(context, "driverStatus", status)
    }

    fun getDriverStatus(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(
            context,
            "driverStatus"
        )
    }

    /**
     * True only when the stored int equals 1; any other stored value, such as 0, yields false.
     */
    fun getNotificationStatus(context: Context): Boolean? {
        return sharedPrefrencesHelper.getValueInt(
            context,
            "notification_status"
        ) == 1
    }

    /**
     * Stores the raw int, so callers must pass 1 for enabled to make getNotificationStatus report
     * true.
     */
    fun settNotificationStatus(context: Context, status: Int) {
        sharedPrefrencesHelper.save(context, "notification_status", status)
    }

    fun getChatLoginStatuss(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(
            context,
            "chat_login_status_key"
        )
    }

    /**
     * Builds a chat user from the driver's id, name and avatar and asks BeldeTro to create it. A
     * successful create, or an error whose details carry "uid", continues into loginChatUser with
     * the same id.
     */
    fun setUpChat(id: String, name: String, avatar: String, context: Context) {
        val user = User()
        user.uid = id
        user.name = name
        user.avatar = avatar

        BeldeTro.createUser(
            user,
            "YOUR_BELDETRO_AUTH_KEY",
            object : BeldeTro.CallbackListener<User>() {
                override fun onSuccess(user: User) {
                    Log.d("createUser", user.toString())
                    loginChatUser(id, context)
                }

                // If the error details contain a "uid" field the account is treated as already
                // existing and login proceeds with the same id. Any other failure only logs,
                // leaving the chat status unchanged.
                override fun onError(e: BeldeTroException) {
                    // Substituting an empty JSONObject for null details makes has("uid") simply
                    // false instead of failing on a missing object.
                    val jsonObject =
                        e.details ?: JSONObject()
                    // The user already exists, so log in with it
                    if (jsonObject.has("uid")) {
                        loginChatUser(id, context)
                    }
                    // Logged for every error, including the existing-user case that has already
                    // gone on to log in.
                    Log.e("createUser", e.message.toString())
                }
            })
    }

    fun loginChatUser(id: String, context: Context) {
        // When BeldeTro already has a logged-in user, no login is attempted and the stored chat
        // status is not rewritten, so it keeps whatever value was saved last.
        if (BeldeTro.getLoggedInUser() == null) {
            BeldeTro.login(
                id,
                "YOUR_BELDETRO_AUTH_KEY",
                object : BeldeTro.CallbackListener<User>() {
                    override fun onSuccess(user: User?) {
                        Log.d(
                            "LoginUser",
                            "Login Successful : $user"
                        )
                        saveChatLoginStatus(context, "CHAT_LOGIN_SUCCESS")

                    }

                    override fun onError(e: BeldeTroException?) {
                        Log.d(
                            "LoginUser",
                            "Login failed with exception: " + e?.message
                        )
                        saveChatLoginStatus(context, "CHAT_LOGIN_FAILED")
                    }
                })
        }
    }

    /**
     * Shows a loading dialog first; each of the three outcomes (fetched user, fetch error, chat
     * not logged in) hides it before doing anything else.
     */
    fun openChatWith(activity: Activity, with: String) {
        Utils.showLoadingDialog(activity)

        val intent = Intent(activity, BeldeTroMessageListActivity::class.java)

        // Compares the stored string exactly, so a missing value or "CHAT_LOGIN_FAILED" both take
        // the offline branch without contacting BeldeTro.
        if (getChatLoginStatuss(activity) == "CHAT_LOGIN_SUCCESS") {

            BeldeTro.getUser(with, object : BeldeTro.CallbackListener<User?>() {

                override fun onSuccess(user: User?) {
                    Log.d("comet chat", "User details fetched for user: $user")
                    Utils.hideLoadingDialog()
                    //Send user data to BeldeTroMessageListActivity.class
                    intent.putExtra("uid", user?.uid)
                    intent.putExtra("avatar", user?.avatar)
                    intent.putExtra("status", user?.status)
                    intent.putExtra("name", user?.name)
                    // Along with uid, avatar, status and name, the extras carry "type" set to
                    // "user"; any field of a null user is sent as null.
                    intent.putExtra("type", "user")

                    // The message list is opened only after the user lookup succeeds, from inside
                    // the callback.
                    activity.startActivity(intent)
                }

                override fun onError(e: BeldeTroException?) {
                    Log.d("comet Chat", "User details fetching failed with exception: " + e?.message)
                    Utils.hideLoadingDialog()
                    Toast.makeText(activity, activity.getString(R.string.we_are_offline), Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            // Reached when the stored status is not the success string; the same offline toast is
            // shown as when the user lookup fails.
            Utils.hideLoadingDialog()
            Toast.makeText(activity, activity.getString(R.string.we_are_offline), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Single writer for "chat_login_status_key", shared by login, logout and the check in
     * openChatWith.
     */
    fun saveChatLoginStatus(context: Context, chatLoginStatus: String) {
        sharedPrefrencesHelper.save(
            context,
            "chat_login_status_key",
            chatLoginStatus
        )
    }

    /**
     * Same pattern as logoutFromServer: loading on subscribe, then success or error, written into
     * the one approval-status LiveData that is returned at once.
     */
    fun getApprovalStatusResponse(authorization: String, subUrl: String):
            MutableLiveData<Resource<ApprovalStatusResponseApprovalStatusDTO>>? {
        disposables.add(
            apiService.approval_status(
                authorization,
                subUrl
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { approvalStatusResponseLiveData?.value = Resource.loading() }
                .subscribe(
                    { result -> approvalStatusResponseLiveData?.value = Resource.success(result) },
                    { e -> approvalStatusResponseLiveData?.value = Resource.error(e) }
                )
        )
        return approvalStatusResponseLiveData
    }

    fun getOrderDetails(
        authorization: String, order_id: String, subUrl: String
    ): MutableLiveData<Resource<OrderDetailsModel>>? {
        // ApiService receives order_id before authorization, which is the reverse of this method's
        // parameter order.
        disposables.add(
            apiService.getOrderDetails(order_id, authorization, subUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { orderDetailsResponseLiveData?.value = Resource.loading() }
                .subscribe(
                    { result -> orderDetailsResponseLiveData?.value = Resource.success(result) },
                    { e -> orderDetailsResponseLiveData?.value = Resource.error(e) }
                )
        )
        return orderDetailsResponseLiveData
    }

    /**
     * Publishes into GetProfileResponseLiveData, the one field whose name starts with a capital
     * letter.
     */
    fun getProfileResponse(authorization: String, subUrl: String):
            MutableLiveData<Resource<GetProfileResponseGetProfileDTO>>? {
        disposables.add(
            apiService.getProfile(authorization, subUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { GetProfileResponseLiveData?.value = Resource.loading() }
                .subscribe(
                    { result -> GetProfileResponseLiveData?.value = Resource.success(result) },
                    { e -> GetProfileResponseLiveData?.value = Resource.error(e) }
                )
        )
        return GetProfileResponseLiveData
    }

    fun cancelOrder(
        authorization: String,
        order_id: String,
        reason: String,
        subUrl: String
    ): MutableLiveData<Resource<CancelOrderModel>>? {
        // Calls cancelTrip with order_id and reason first and the authorization and subUrl after,
        // in a different order from this method's parameters.
        disposables.add(
            apiService.cancelTrip(order_id, reason, authorization, subUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { cancelOrderResponseLiveData?.value = Resource.loading() }
                .subscribe(
                    { result -> cancelOrderResponseLiveData?.value = Resource.success(result) },
                    { e -> cancelOrderResponseLiveData?.value = Resource.error(e) }
                )
        )
        return cancelOrderResponseLiveData
    }

    /**
     * Each call starts a new request even if one is still running, and both post into the same
     * LiveData, so the last response to arrive wins.
     */
    fun getDriverBalanceResponse(
        authorization: String,
        subUrl: String
    ): MutableLiveData<Resource<DriverBalanceResponseDriverBalanceDTO>>? {
        disposables.add(
            apiService.getDriverBalance(authorization, subUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { driverBalanceResponseLiveData?.value = Resource.loading() }
                .subscribe(
                    { result -> driverBalanceResponseLiveData?.value = Resource.success(result) },
                    { e -> driverBalanceResponseLiveData?.value = Resource.error(e) }
                )
        )
        return driverBalanceResponseLiveData
    }

    /**
     * The status travels as a string to the server; the locally stored int read by
     * getNotificationStatus is not updated here.
     */
    fun updateNotificationStatus(
        authorization: String, subUrl: String, status: String
    ): MutableLiveData<Resource<ChangeNotificationModel>>? {
        disposables.add(
            apiService.updateNotificationStatus(authorization, subUrl, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { notificationResponseLiveData?.value = Resource.loading() }
                .subscribe(
                    { result -> notificationResponseLiveData?.value = Resource.success(result) },
                    { e -> notificationResponseLiveData?.value = Resource.error(e) }
                )
        )
        return notificationResponseLiveData
    }

    /**
     * Writes three separate keys; the bearing uses the key "bearing" with no suffix, and
     * getBearing must read that same key.
     */
    fun saveLocationData(context: Context, locationData: LocationData) {
        sharedPrefrencesHelper.save(context, "lat_key", locationData.lat)
        sharedPrefrencesHelper.save(context, "lon_key", locationData.lon)
        sharedPrefrencesHelper.save(context, "bearing", locationData.bearing)
    }

    /**
     * Latitude, longitude and bearing are all read back as strings, whatever type LocationData
     * passes to save.
     */
    fun getLat(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(context, "lat_key")
    }

    fun getLon(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(context, "lon_key")
    }

    fun getBearing(context: Context): String? {
        return sharedPrefrencesHelper.getValueString(context, "bearing")
    }

    /**
     * Delegates to the helper's own first-verify-phone accessor rather than to a key read here.
     */
    fun getFirstVerifyPhoneCheck(context: Context): Boolean? {
        return sharedPrefrencesHelper.getFirstVerifyPhone(context)
    }

    /**
     * Can only clear the flag; nothing in this repository sets it back to true.
     */
    fun setFirstVerifyPhoneCheck(context: Context) {
        sharedPrefrencesHelper.setFirstVerifyPhone(context, false)
    }


    /**
     * clear() cancels pending requests but does not touch the LiveData, so a field whose request
     * was still running stays at its loading value.
     */
    fun clean() {
        disposables.clear()
    }
}
