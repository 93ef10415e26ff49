/*
 * Fetches and submits profile data over the network and stores profile values locally. Each
 * request method subscribes to an ApiService call on the IO scheduler and switches results to the
 * main thread. It pushes loading, then success or error, into a LiveData field that is created
 * once, and returns that same holder, so repeated calls reuse one holder per request kind. All
 * subscriptions go into one CompositeDisposable that clean() clears. The save methods write single
 * keys through SharedPrefrencesHelper, and updateChatUser sends the user's id, name and avatar to
 * the BeldeTro chat SDK.
 */
package com.alvilor.handydelivery.data.repository.profile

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
import com.alvilor.handydelivery.data.model.profile.GetProfileResponseGetProfileDTO
import com.alvilor.handydelivery.data.model.profile.PostProfileRequest
import com.alvilor.handydelivery.data.model.profile.PostProfileResponsePostProfileDTO
import com.alvilor.handydelivery.data.model.profile.verify_phone.VerifyPhoneResponseVerifyPhoneDTO
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ProfileRepository {

    /**
     * Holds every subscription made by the four request methods; clear() in clean() disposes them
     * but keeps the container usable for later requests.
     */
    var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Shared across calls: observers that are still attached from an earlier call also receive
     * later results, and the ?. calls below skip the update if the field is set to null.
     */
    var GetProfileResponseLiveData: MutableLiveData<Resource<GetProfileResponseGetProfileDTO>>? = MutableLiveData()
    var postProfileResponseLiveData: MutableLiveData<Resource<PostProfileResponsePostProfileDTO>>? = MutableLiveData()
    var verifyPhoneResponseLiveData: MutableLiveData<Resource<VerifyPhoneResponseVerifyPhoneDTO>>? = MutableLiveData()
    var countriesCitiesLiveData: MutableLiveData<Resource<List<CountriesCitiesModel>>>? = MutableLiveData()

    @Inject
    lateinit var apiService: ApiService
    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper

    /**
     * Assigns both fields directly from freshly built components, so an instance created with a
     * plain constructor call (as ProfileRepositoryModule does) works without member injection.
     */
    init {
        apiService = DaggerApiComponent.create().getApiService()
        sharedPrefrencesHelper = DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()
    }

    /**
     * Must be called on the main thread: doOnSubscribe runs on the thread that calls subscribe(),
     * and LiveData.setValue throws anywhere but the main thread.
     */
    fun getProfileResponse(authorization: String, subUrl: String): MutableLiveData<Resource<GetProfileResponseGetProfileDTO>>? {
        disposables.add(
                apiService.getProfile(authorization, subUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // Loading is always posted first; exactly one of success or error
                            // follows unless clean() disposes the call before it finishes.
                            GetProfileResponseLiveData?.setValue(Resource.loading())
                        }
                        .subscribe(
                                {
                                    GetProfileResponseLiveData?.setValue(Resource.success(it))
                                },
                                {
                                    // The Throwable is handed to Resource.error rather than
                                    // rethrown, so network failures reach observers instead of
                                    // crashing the stream.
                                    GetProfileResponseLiveData?.setValue(Resource.error(it))
                                }
                        )
        )

        return GetProfileResponseLiveData
    }

    /**
     * Same loading, then success or error flow as getProfileResponse, without authorization; an
     * empty list arrives as a success.
     */
    fun getCountriesCities(subUrl: String): MutableLiveData<Resource<List<CountriesCitiesModel>>>? {
        disposables.add(
                apiService.getCountriesCities(subUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            countriesCitiesLiveData?.setValue(Resource.loading())
                        }
                        .subscribe(
                                {
                                    countriesCitiesLiveData?.setValue(Resource.success(it))
                                },
                                {
                                    countriesCitiesLiveData?.setValue(Resource.error(it))
                                }
                        )
        )

        return countriesCitiesLiveData
    }

    /**
     * Sends profileRequest as the body; the result lands in postProfileResponseLiveData following
     * the same loading, then success or error order.
     */
    fun postProfileResponse(authorization: String, subUrl: String, profileRequest: PostProfileRequest):
            MutableLiveData<Resource<PostProfileResponsePostProfileDTO>>? {
        disposables.add(
                apiService.postProfile(authorization, subUrl, profileRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            postProfileResponseLiveData?.setValue(Resource.loading())
                        }
                        .subscribe(
                                {
                                    postProfileResponseLiveData?.setValue(Resource.success(it))
                                },
                                {
                                    postProfileResponseLiveData?.setValue(Resource.error(it))
                                }
                        )
        )

        return postProfileResponseLiveData
    }

    /**
     * Same pattern as getProfileResponse; only the endpoint and the result type differ.
     */
    fun getVerifyPhoneResponse(authorization: String, subUrl: String): MutableLiveData<Resource<VerifyPhoneResponseVerifyPhoneDTO>>? {
        disposables.add(
                apiService.verifyPhone(authorization, subUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            verifyPhoneResponseLiveData?.setValue(Resource.loading())
                        }
                        .subscribe(
                                {
                                    verifyPhoneResponseLiveData?.setValue(Resource.success(it))
                                },
                                {
                                    verifyPhoneResponseLiveData?.setValue(Resource.error(it))
                                }
                        )
        )

        return verifyPhoneResponseLiveData
    }

    /**
     * Each save method writes one fixed preference key, so another value saved under the same key
     * replaces the earlier one.
     */
    fun saveProfileImage(context: Context, image: String) {
        sharedPrefrencesHelper.save(context, "picture_thumb_key", image)
    }

    fun saveProfileChangeStatus(context: Context) {
        // Sets the flag to true; no method here clears it again.
        sharedPrefrencesHelper.save(context, "profile_changed", true)
    }

    fun saveUserName(context: Context, name: String) {
        sharedPrefrencesHelper.save(context, "name_key", name)
    }

    fun saveUserCityId(context: Context, cityId: String) {
        sharedPrefrencesHelper.save(context, "city_key", cityId)
    }

    /**
     * Country code and number go under two separate keys, written one after the other.
     */
    fun saveFullPhoneNumber(context: Context, country_code: String, phone_number: String) {
        sharedPrefrencesHelper.save(context, "country_code_key", country_code)
        sharedPrefrencesHelper.save(context, "phone_number_key", phone_number)
    }

    /**
     * Asynchronous: the method returns before BeldeTro answers, and the outcome is only logged,
     * never returned or stored.
     */
    fun updateChatUser(id: String, name: String, avatar: String) {
        val user = User()
        user.setUid(id)
        user.setName(name)
        user.setAvatar(avatar)

        BeldeTro.updateUser(user, "YOUR_BELDETRO_API_KEY", object : BeldeTro.CallbackListener<User>() {
            override fun onSuccess(user: User) {
                Log.d("updateUser", user.toString())
            }

            override fun onError(e: BeldeTroException) {
                Log.e("updateUser", e.message!!)
            }
        })
    }


    /**
     * Call this from the owner's teardown; after clear, pending requests stop and their LiveData
     * receives no further values.
     */
    fun clean() {
        disposables.clear()
    }

}
