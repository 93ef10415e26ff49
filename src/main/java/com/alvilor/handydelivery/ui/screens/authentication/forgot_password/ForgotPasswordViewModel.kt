/*
 * Holds a forgot-password repository built from its Dagger component. It sends each reset request
 * to that repository together with the context's current sub URL, and cleans the repository when
 * the view model is cleared.
 */
package com.alvilor.handydelivery.ui.screens.authentication.forgot_password

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.forgot_password.ForgotPasswordRequest
import com.alvilor.handydelivery.data.model.forgot_password.ForgotPasswordResponseForgotPasswordDTO
import com.alvilor.handydelivery.data.repository.authentication.forgot_password.DaggerForgotPasswordRepositoryComponent
import com.alvilor.handydelivery.data.repository.authentication.forgot_password.ForgotPasswordRepository
import javax.inject.Inject

class ForgotPasswordViewModel : ViewModel() {

    @Inject @JvmField
    var mRepository: ForgotPasswordRepository =
        DaggerForgotPasswordRepositoryComponent.create().getForgotPasswordRepository()

    fun getForgotPasswordFromRep(
        req: String,
        forgotPasswordRequest: ForgotPasswordRequest,
        context: Context
    ): MutableLiveData<Resource<ForgotPasswordResponseForgotPasswordDTO>> {
        // The repository result is nullable; !! turns a null into a NullPointerException here
        // instead of at the observer.
        return mRepository.getForgotPasswordResponse(
            req,
            Utils.getCurrentSubUrl(context),
            forgotPasswordRequest
        )!!
    }

    override fun onCleared() {
        super.onCleared()
        // Runs only when the owner is finished for good, not on rotation, so the repository is
        // cleaned only then.
        mRepository.clean()
    }
}
