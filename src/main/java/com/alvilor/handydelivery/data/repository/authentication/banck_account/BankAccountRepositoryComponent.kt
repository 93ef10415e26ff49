/*
 * Dagger singleton component that supplies BankAccountRepository through its module, with the API
 * and shared-preferences modules included; the single-argument method injects the repository's
 * @Inject fields.
 */
package com.alvilor.handydelivery.data.repository.authentication.banck_account

import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [BankAccountRepositoryModule::class, ApiModule::class, SharedPrefrencesHelperModule::class])
interface BankAccountRepositoryComponent {

    fun getBankAccountRepository(): BankAccountRepository

    fun setBankAccountRepository(bankAccountRepository: BankAccountRepository)
}
