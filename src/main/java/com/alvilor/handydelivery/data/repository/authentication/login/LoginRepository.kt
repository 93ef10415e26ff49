/*
 * Handles login-related data with three Rx requests (countries and cities, login, continue as
 * driver), plus shared-preference storage of user data and a login to a chat service. Each request
 * publishes loading, success or error into its own LiveData. ApiService and SharedPrefrencesHelper
 * are built in init, so every method can use them right after construction. Every request adds its
 * subscription to disposables, which clean clears. Repeated calls to a request method reuse the
 * same LiveData, so observers see only the latest request's state.
 */
package com.alvilor.handydelivery.data.repository.authentication.login

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.User
import com.alvilor.handydelivery.common.api.ApiService
import com.alvilor.handydelivery.common.api.DaggerApiComponent
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.data.model.CountriesCitiesModel
import com.alvilor.handydelivery.data.model.LoginRequest
import com.alvilor.handydelivery.data.model.LoginResponse
import com.alvilor.handydelivery.data.model.continueAsDriver.ContinueAsDriver
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class LoginRepository {

    /**
     * Collects subscriptions from all three request methods so clean can cancel them together.
     */
    var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Each of these three LiveData objects is created once in init and returned by every call of
     * its request method.
     */
    var loginResponseLiveData: MutableLiveData<Resource<LoginResponse>>?
    var continueAsDriverResponseLiveData: MutableLiveData<Resource<ContinueAsDriver>>?
    var countriesCitiesLiveData: MutableLiveData<Resource<List<CountriesCitiesModel>>>?
    @Inject
    lateinit var apiService: ApiService
    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper

    init {
        sharedPrefrencesHelper = DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()

        apiService = DaggerApiComponent.create().getApiService()
        loginResponseLiveData = MutableLiveData()
        continueAsDriverResponseLiveData = MutableLiveData()
        countriesCitiesLiveData = MutableLiveData()
    }
    fun getCountriesCities(subUrl: String): MutableLiveData<Resource<List<CountriesCitiesModel>>>?{
        // Runs on the io scheduler and delivers results on the main thread, where LiveData.value
        // must be set; loading is set when the subscription starts. The login and
        // continue-as-driver requests below follow the same pattern.
        disposables.add(apiService.getCountriesCities(subUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { countriesCitiesLiveData?.value = Resource.loading()}
            .subscribe(
                { list -> countriesCitiesLiveData?.value = Resource.success(list) },
                { e -> countriesCitiesLiveData?.value = Resource.error(e)}
            )
        )
        return countriesCitiesLiveData
    }

    fun getLoginResponse(req: String,subUrl: String,loginRequest: LoginRequest): MutableLiveData<Resource<LoginResponse>>? {

        disposables.add(apiService.login(req,subUrl,loginRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loginResponseLiveData?.value = Resource.loading()}
            .subscribe(
                { response -> loginResponseLiveData?.value = Resource.success(response) },
                { e -> loginResponseLiveData?.value = Resource.error(e)}
            )
        )
        return loginResponseLiveData
    }
    fun getContinueAsDriverResponse(authorization: String,cityId: String,subUrl: String): MutableLiveData<Resource<ContinueAsDriver>>? {

        disposables.add(apiService.continueAsDriver(authorization,cityId,subUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { continueAsDriverResponseLiveData?.value = Resource.loading()}
            .subscribe(
                { driver -> continueAsDriverResponseLiveData?.value = Resource.success(driver) },
                { e -> continueAsDriverResponseLiveData?.value = Resource.error(e)}
            )
        )
        return continueAsDriverResponseLiveData
    }
    /**
     * Stores each value under a fixed key. allow_notification is saved as an Int and the rest as
     * strings, so readers must use the matching type.
     */
    fun saveUserData(context: Context,authorization:String,name:String,country_code:String,phone_number:String,picture_thumb:String,user_id:String,city_id:String,allow_notification:Int){
        sharedPrefrencesHelper.save(context, "authorization",authorization)
        sharedPrefrencesHelper.save(context, "name_key",name)
        sharedPrefrencesHelper.save(context, "country_code_key",country_code)
        sharedPrefrencesHelper.save(context, "phone_number_key",phone_number)
        sharedPrefrencesHelper.save(context, "picture_thumb_key",picture_thumb)
        sharedPrefrencesHelper.save(context, "id_key",user_id)
        sharedPrefrencesHelper.save(context, "city_key",city_id)
        sharedPrefrencesHelper.save(context, "notification_status",allow_notification)
    }
    /**
     * Logs in to the BeldeTro chat service only when it has no logged-in user, so repeated calls
     * do nothing once a session exists. The result arrives later through the callback and is
     * recorded with saveChatLoginStatus rather than returned.
     */
    fun loginChatUser(id:String,context: Context){
        if (BeldeTro.getLoggedInUser() == null) {

            BeldeTro.login(id, "YOUR_BELDETRO_AUTH_KEY",
                object : BeldeTro.CallbackListener<User>() {
                    override fun onSuccess(user: User?) {
                        Log.d("LoginUser", "Login Successful : $user")
                        saveChatLoginStatus(context,"CHAT_LOGIN_SUCCESS")

                    }

                    override fun onError(e: BeldeTroException?) {
                        Log.d("LoginUser",
                            "Login failed with exception: " + e?.message)
                        saveChatLoginStatus(context,"CHAT_LOGIN_FAILED")

                    }
                })
        }
    }
    /**
     * Holds the latest outcome as CHAT_LOGIN_SUCCESS or CHAT_LOGIN_FAILED; a later call overwrites
     * it.
     */
    fun saveChatLoginStatus(context: Context,chatLoginStatus: String){
        sharedPrefrencesHelper.save(context, "chat_login_status_key",chatLoginStatus)
    }
    /**
     * Only reads this token; this class never writes fire_base_token_key.
     */
    fun getFirebaseToken(context: Context): String?{
       return sharedPrefrencesHelper.getValueString(context, "fire_base_token_key")
    }
    /**
     * Disposes every pending request from the three methods; the LiveData objects keep their last
     * values.
     */
    fun clean() {
        disposables.clear()
    }
}
