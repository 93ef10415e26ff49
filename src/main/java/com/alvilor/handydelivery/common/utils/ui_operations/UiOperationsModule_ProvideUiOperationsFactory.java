/*
 * Supplies UiOperations objects to Dagger by calling the wrapped UiOperationsModule each time get
 * runs. The result passes through Preconditions.checkNotNull, so a null from provideUiOperations
 * becomes an exception with the quoted message. create simply wraps the constructor.
 */
package com.alvilor.handydelivery.common.utils.ui_operations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UiOperationsModule_ProvideUiOperationsFactory implements Factory<UiOperations> {
    private final UiOperationsModule module;

    public UiOperationsModule_ProvideUiOperationsFactory(
            UiOperationsModule module) {
        this.module = module;
    }

    @Override
    public UiOperations get() {
        return Preconditions.checkNotNull(
                module.provideUiOperations(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UiOperations> create(
            UiOperationsModule module) {
        return new UiOperationsModule_ProvideUiOperationsFactory(module);
    }
}
