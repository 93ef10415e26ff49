/*
 * Supplies ConnectionCheck objects to Dagger by asking the wrapped ConnectionCheckModule on each
 * get call. A null from provideConnection is not passed on: Preconditions.checkNotNull throws with
 * the quoted message instead. create is a static shortcut to the constructor.
 */
package com.alvilor.handydelivery.common.utils.connection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectionCheckModule_ProvideConnectionFactory implements Factory<ConnectionCheck> {
    private final ConnectionCheckModule module;

    public ConnectionCheckModule_ProvideConnectionFactory(ConnectionCheckModule module) {
        this.module = module;
    }

    @Override
    public ConnectionCheck get() {
        return Preconditions.checkNotNull(
                module.provideConnection(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConnectionCheck> create(
            ConnectionCheckModule module) {
        return new ConnectionCheckModule_ProvideConnectionFactory(module);
    }
}
