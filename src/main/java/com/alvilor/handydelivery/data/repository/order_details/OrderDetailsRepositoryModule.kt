/*
 * Supplies OrderDetailsRepository for its component; unscoped, so each request runs the
 * constructor and its init blocks again.
 */
package com.alvilor.handydelivery.data.repository.order_details

import dagger.Module
import dagger.Provides

/**
 * Module to be used by [OrderDetailsRepositoryComponent]
 */
@Module
class OrderDetailsRepositoryModule {

    @Provides
    fun provideOrderDetailsRepository(): OrderDetailsRepository {
        return OrderDetailsRepository()
    }
}
