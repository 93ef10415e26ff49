/*
 * Supplies an unscoped completed-order repository, so the @Singleton component builds a fresh
 * instance for every request.
 */
package com.alvilor.handydelivery.data.repository.completed_order_details

import dagger.Module
import dagger.Provides

@Module
class CompletedOrderDetailsRepositoryModule {
    @Provides
    fun provideCompletedOrderDetailsRepository(): CompletedOrderDetailsRepository {
        return CompletedOrderDetailsRepository()
    }
}
