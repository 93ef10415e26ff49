/*
 * Assembles a component that hands out ConnectionCheck objects from a single
 * ConnectionCheckModule. Callers get an instance through create() or builder().build(). build
 * supplies a new default module when none was given, and the private constructor copies that
 * module in through initialize. Each getConnection call asks the module again and throws if it
 * returns null.
 */
package com.alvilor.handydelivery.common.utils.connection;

import dagger.internal.Preconditions;

public final class DaggerConnectionCheckComponent implements ConnectionCheckComponent {
    private ConnectionCheckModule connectionCheckModule;

    private DaggerConnectionCheckComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ConnectionCheckComponent create() {
        return new Builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.connectionCheckModule = builder.connectionCheckModule;
    }

    @Override
    public ConnectionCheck getConnection() {
        return Preconditions.checkNotNull(
                connectionCheckModule.provideConnection(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public void setConnection(ConnectionCheck connection) {

    }

    public static final class Builder {
        private ConnectionCheckModule connectionCheckModule;

        private Builder() {}

        public ConnectionCheckComponent build() {
            if (connectionCheckModule == null) {
                this.connectionCheckModule = new ConnectionCheckModule();
            }
            return new DaggerConnectionCheckComponent(this);
        }

        public Builder connectionCheckModule(ConnectionCheckModule connectionCheckModule) {
            // Passing null fails here at once with a NullPointerException, rather than later in
            // getConnection.
            this.connectionCheckModule = Preconditions.checkNotNull(connectionCheckModule);
            return this;
        }
    }
}
