package com.alvilor.handydelivery.common.utils.connection

import dagger.Component
import javax.inject.Singleton

/**
 * Each component built from this interface supplies its own ConnectionCheck instances.
 */
@Singleton
@Component(modules = [ConnectionCheckModule::class]) //adding ConnectionCheck module to component interface
interface ConnectionCheckComponent{
    var connection: ConnectionCheck //object of ConnectionCheck Class
}
