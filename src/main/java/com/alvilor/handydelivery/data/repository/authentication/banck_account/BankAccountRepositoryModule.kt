/*
 * Dagger module that builds a new BankAccountRepository each time one is requested.
 */
package com.alvilor.handydelivery.data.repository.authentication.banck_account

import dagger.Module
import dagger.Provides

@Module
class BankAccountRepositoryModule {

    @Provides
    fun provideBankAccountRepository(): BankAccountRepository = BankAccountRepository()
}
