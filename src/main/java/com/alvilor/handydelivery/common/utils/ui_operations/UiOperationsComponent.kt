package com.alvilor.handydelivery.common.utils.ui_operations

import dagger.Component
import javax.inject.Singleton

/**
 * The component carries the singleton scope, but the provided object is not scoped.
 */
@Singleton
@Component(modules = [UiOperationsModule::class]) //adding UiOperations module to component interface
interface UiOperationsComponent{
    var uiOperations: UiOperations //UiOperations Object
}
