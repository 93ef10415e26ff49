/*
 * Provides the balance repository unscoped, so each request makes a new instance through its plain
 * constructor.
 */
package com.alvilor.handydelivery.data.repository.balance

import dagger.Module
import dagger.Provides

@Module
class BalanceActivityRepositoryModule {
    @Provides
    fun provideBalanceActivityRepository(): BalancesActivityRepository {
        return BalancesActivityRepository()
    }
}
