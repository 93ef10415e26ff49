/*
 * Dagger component that hands out the balance repository and can inject an existing one, drawing
 * its bindings from four modules.
 */
package com.alvilor.handydelivery.data.repository.balance

import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepositoryModule
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        BalanceActivityRepositoryModule::class, HomeActivityRepositoryModule::class,
        ApiModule::class, SharedPrefrencesHelperModule::class
    ]
)
interface BalanceActivityRepositoryComponent {
    fun getHomeBalanceRepository(): BalancesActivityRepository
    fun setHomeBalanceRepository(balancesActivityRepository: BalancesActivityRepository)
}
