/*
 * Starts a 3000 ms timer when the view model is created. When the timer fires, it posts
 * Event(true) to move, which the activity observes. It also fronts SplashRepository for reading
 * the stored authorization and setting the first-verify-phone flag, and both calls need a Context.
 */
package com.alvilor.handydelivery.ui.screens.splash

import android.app.Application
import android.content.Context
import android.os.Handler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alvilor.handydelivery.common.utils.Event
import com.alvilor.handydelivery.data.repository.splash.DaggerSplashRepositoryComponent
import com.alvilor.handydelivery.data.repository.splash.SplashRepository
import javax.inject.Inject

class SplashViewModel(application: Application) : AndroidViewModel(application) {

    private val splashTime: Long = 3000
    /**
     * Handler() binds to the looper of the thread that creates the view model. Here that is the
     * main thread, during the activity's onCreate.
     */
    private var myHandler: Handler = Handler()
    private val _move = MutableLiveData(Event(false))
    var move: LiveData<Event<Boolean>> = _move
    @Inject
    lateinit var mRepository: SplashRepository

    init {
        // The repository is assigned directly from the component, not filled in by injection.
        mRepository = DaggerSplashRepositoryComponent.create().getSplashRepository()
        // Signal navigation once the splash delay has elapsed
        myHandler.postDelayed({ this.goToAuthActivity() }, splashTime)
    }

    private fun goToAuthActivity() {
        // Setting value directly is valid only because this runs on the main-thread handler.
        _move.value = Event(true)
    }

    fun getAuthorizationFromRepo(context: Context): String?{
        return mRepository.getAuthorization(context)
    }

    fun getFirstVerifyPhoneCheck(context: Context){
        mRepository.setFirstVerifyPhone(context)
    }

}
