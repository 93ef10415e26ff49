/*
 * Dagger component that exposes the helper. Its one-argument method injects into an existing
 * helper instead of returning one.
 */
package com.alvilor.handydelivery.data.shared

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [SharedPrefrencesHelperModule::class])
interface SharedPrefrencesHelperComponent{
    fun getSharedPrefrencesHelper(): SharedPrefrencesHelper
    fun setSharedPrefrencesHelper(helper: SharedPrefrencesHelper)
}
