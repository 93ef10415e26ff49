/*
 * Dagger component that hands out TermsRepository instances, new on each call because the provided
 * binding is unscoped, and injects existing ones.
 */
package com.alvilor.handydelivery.data.repository.terms

import com.alvilor.handydelivery.common.api.ApiModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [TermsRepositoryModule::class, ApiModule::class])
interface TermsRepositoryComponent {
    fun getTermsRepository(): TermsRepository

    fun setTermsRepository(termsRepository: TermsRepository)
}
