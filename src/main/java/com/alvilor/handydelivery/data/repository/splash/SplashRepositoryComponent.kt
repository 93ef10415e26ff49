/*
 * Dagger component exposing SplashRepository from its module. The provider is unscoped, so each
 * getSplashRepository call creates a new instance.
 */
package com.alvilor.handydelivery.data.repository.splash

import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [SplashRepositoryModule::class,SharedPrefrencesHelperModule::class])
interface SplashRepositoryComponent {
    fun getSplashRepository(): SplashRepository
    fun setSplashRepository(splashRepository: SplashRepository)
}
