/*
 * Unscoped provider, so each request builds a fresh, stateless helper.
 */
package com.alvilor.handydelivery.data.shared

import dagger.Module
import dagger.Provides

@Module
class SharedPrefrencesHelperModule {

    @Provides
    fun provideSharedPrefrencesHelper(): SharedPrefrencesHelper = SharedPrefrencesHelper()
}
