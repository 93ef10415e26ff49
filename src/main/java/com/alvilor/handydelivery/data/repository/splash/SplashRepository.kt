/*
 * Wraps shared preference access for the splash flow. It reads the stored authorization string and
 * marks the first phone verification flag as true. The init block takes the helper from its own
 * Dagger component. clean() clears the disposable container.
 */
package com.alvilor.handydelivery.data.repository.splash

import android.content.Context
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SplashRepository {
    @Inject
    lateinit var sharedPrefrencesHelper: SharedPrefrencesHelper

    var disposables: CompositeDisposable = CompositeDisposable()

    init {
        sharedPrefrencesHelper = DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()
    }

    //get authorization key
    fun getAuthorization(context: Context): String?{
        return  sharedPrefrencesHelper.getValueString(context,"authorization")
    }

    fun setFirstVerifyPhone(context: Context){
        sharedPrefrencesHelper.setFirstVerifyPhone(context,true)
    }

    fun clean(){
        disposables.clear()
    }
}
