/*
 * Fetches the terms response through a repository built by a Dagger component in init, passing a
 * sub-URL derived from the Context. The repository lives as long as this ViewModel and is cleaned
 * in onCleared.
 */
package com.alvilor.handydelivery.ui.screens.authentication.terms

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.data.model.terms.ResponseTermsDTO
import com.alvilor.handydelivery.data.repository.terms.DaggerTermsRepositoryComponent
import com.alvilor.handydelivery.data.repository.terms.TermsRepository

import javax.inject.Inject

class TermsViewModel : ViewModel() {

    @Inject
    lateinit var mRepository: TermsRepository

    init {
        // Assigned directly from the component, so the @Inject annotation does not fill this
        // field.
        mRepository = DaggerTermsRepositoryComponent.create().getTermsRepository()
    }

    
    fun getTermsResponseFromRepo(context: Context): MutableLiveData<Resource<ResponseTermsDTO>> {
        // The !! throws if the repository returns null instead of LiveData.
        return mRepository.getTermsResponse(
            Utils.getCurrentSubUrl(
                context
            )
        )!!
    }

    override fun onCleared() {
        super.onCleared()

        mRepository.clean()

    }
}
