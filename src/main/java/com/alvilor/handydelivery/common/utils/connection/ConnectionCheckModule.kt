/*
 * Dagger module that supplies ConnectionCheckComponent with a new ConnectionCheck built by its
 * no-argument constructor.
 */
package com.alvilor.handydelivery.common.utils.connection

import dagger.Module
import dagger.Provides

@Module
class ConnectionCheckModule{
    @Provides //provides object of ConnectionCheck Class
    fun provideConnection(): ConnectionCheck{
        return ConnectionCheck()
    }
}
