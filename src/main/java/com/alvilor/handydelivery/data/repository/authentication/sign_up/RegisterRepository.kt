/*
 * Wraps the sign-up network calls and local storage: two request methods push loading, then
 * success or error, into LiveData that callers observe. The other methods write user, chat-login
 * and push-token values through SharedPrefrencesHelper. Chat accounts go through BeldeTro as a
 * chain, where a successful user creation triggers a login and the login outcome is stored as a
 * status string. Request subscriptions are kept in one CompositeDisposable, so clean() can cancel
 * them together.
 */
package com.alvilor.handydelivery.data.repository.authentication.sign_up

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
import com.alvilor.handydelivery.data.model.RegisterRequest
import com.alvilor.handydelivery.data.model.RegisterResponse
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class RegisterRepository {
    /**
     * This is nullable and reassignable; if it is set to null, results are dropped and
     * getRegisterResponse returns null. Every call returns this same instance, so an observer
     * attached once sees each later request.
     */
    var registerResponseLiveData: MutableLiveData<Resource<RegisterResponse>>? = MutableLiveData<Resource<RegisterResponse>>()
    var countriesCitiesLiveData: MutableLiveData<Resource<List<CountriesCitiesModel>>>? = MutableLiveData<Resource<List<CountriesCitiesModel>>>()
    @Inject
    lateinit var apiService: ApiService
    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper

    /**
     * Holds every request subscription; clear() in clean() cancels in-flight calls but leaves the
     * container usable for new requests.
     */
    var disposables = CompositeDisposable()

    /**
     * Fills the lateinit fields from freshly built components, so they are set even though
     * RegisterRepositoryModule constructs the class without member injection. A later
     * RegisterRepositoryComponent.setRegisterRepository call replaces them.
     */
    init {
        apiService = DaggerApiComponent.create().getApiService()
        sharedPrefrencesHelper = DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()
    }

    fun getRegisterResponse(req: String, subUrl: String, registerRequest: RegisterRequest): MutableLiveData<Resource<RegisterResponse>>? {
        // The call runs on the io scheduler and results arrive on the main thread. doOnSubscribe
        // sits below observeOn, so the loading value is set on the calling thread, which must be
        // the main thread for setValue.
        disposables.add(
            apiService.register(
                req,
                subUrl,
                registerRequest
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { registerResponseLiveData?.value = Resource.loading() }
                .subscribe(
                    { response ->
                        registerResponseLiveData?.value = Resource.success(response)
                    },
                    { error ->
                        registerResponseLiveData?.value = Resource.error(error)
                    }
                )
        )
        return registerResponseLiveData
    }

    /**
     * Follows the same loading, success and error flow as getRegisterResponse, applied to the
     * countries-and-cities list.
     */
    fun getCountriesCities(subUrl: String): MutableLiveData<Resource<List<CountriesCitiesModel>>>?{
        disposables.add(
            apiService.getCountriesCities(
                subUrl
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { countriesCitiesLiveData?.value = Resource.loading() }
                .subscribe(
                    { response ->
                        countriesCitiesLiveData?.value = Resource.success(response)
                    },
                    { error ->
                        countriesCitiesLiveData?.value = Resource.error(error)
                    }
                )
        )
        return countriesCitiesLiveData
    }

    fun saveUserData(context: Context,
                     authorization:String,
                     name:String,
                     country_code:String,
                     phone_number:String,
                     picture_thumb:String,
                     user_id:String,
                     city_id:String,
                     allow_notification: Int){
        // Each argument goes under its own key; allow_notification is saved as an Int and the rest
        // as strings, so readers must use the matching type.
        sharedPrefrencesHelper.save(context = context, "authorization",authorization)
        sharedPrefrencesHelper.save(context = context, "name_key",name)
        sharedPrefrencesHelper.save(context = context, "country_code_key", country_code)
        sharedPrefrencesHelper.save(context = context, "phone_number_key", phone_number)
        sharedPrefrencesHelper.save(context = context, "picture_thumb_key", picture_thumb)
        sharedPrefrencesHelper.save(context = context, "id_key", user_id)
        sharedPrefrencesHelper.save(context = context, "city_key", city_id)
        sharedPrefrencesHelper.save(context = context, "notification_status", allow_notification)
    }

    fun createChatUser(id:String,name:String,avatar:String,context: Context) {
        val user = User()
        user.uid = id
        user.name = name
        user.setAvatar(avatar)

        // The login is attempted only after creation succeeds. On error nothing is stored, so
        // chat_login_status_key keeps its earlier value.
        BeldeTro.createUser(user, "YOUR_BELDETRO_AUTH_KEY", object: BeldeTro.CallbackListener<User>() {

            override fun onSuccess(user: User) {
                Log.d("createUser", user.toString())
                loginChatUser(id,context)
            }

            override fun onError(e: BeldeTroException) {
                Log.e("createUser", e.message.toString())
            }
        })
    }

    fun loginChatUser(id:String,context: Context) {
        // If a chat user is already logged in, no login runs and no status is written.
        if (BeldeTro.getLoggedInUser() == null) {
            BeldeTro.login(id, "YOUR_BELDETRO_AUTH_KEY", object : BeldeTro.CallbackListener<User>() {
                override fun onSuccess(p0: User?) {
                    Log.d("LoginUser", "Login Successful : " + p0?.toString())
                    saveChatLoginStatus(context,"CHAT_LOGIN_SUCCESS")
                }

                override fun onError(p0: BeldeTroException?) {
                    Log.d("LoginUser", "Login failed with exception: " + p0?.message)
                    saveChatLoginStatus(context,"CHAT_LOGIN_FAILED")
                }

            })
        }
        }

    fun saveChatLoginStatus(context: Context,chatLoginStatus:String){
        // Stores either CHAT_LOGIN_SUCCESS or CHAT_LOGIN_FAILED, as passed from the login
        // callbacks.
        sharedPrefrencesHelper.save(context = context, "chat_login_status_key",chatLoginStatus)
    }

    fun saveFirebaseToken(context: Context,firebaseToken:String){
        sharedPrefrencesHelper.save(context = context,
            "fire_base_token_key",firebaseToken)
    }

    fun getFirebaseToken(context: Context): String?{
       // Reads the key written by saveFirebaseToken; the result is nullable, so callers must
       // handle a missing token.
       return sharedPrefrencesHelper.getValueString(context = context,
           "fire_base_token_key")
    }

    fun clean(){
        disposables.clear()
    }
}
