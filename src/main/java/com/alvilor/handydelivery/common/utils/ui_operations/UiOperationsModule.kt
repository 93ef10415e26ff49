/*
 * Dagger module that supplies UiOperationsComponent with a new UiOperations built by its
 * no-argument constructor.
 */
package com.alvilor.handydelivery.common.utils.ui_operations

import dagger.Module
import dagger.Provides

@Module
class UiOperationsModule{
    @Provides //Provides object of UiOperations Class
    fun provideUiOperations(): UiOperations{
        return UiOperations()
    }
}
