/*
 * Assembles a component that hands out UiOperations objects from a single UiOperationsModule.
 * Because the constructor is private, instances come only from create() or builder().build().
 * build falls back to a newly made module when none was set, and initialize copies it from the
 * builder. getUiOperations asks the module on every call and throws if it gets null.
 */
package com.alvilor.handydelivery.common.utils.ui_operations;

import dagger.internal.Preconditions;

public final class DaggerUiOperationsComponent implements UiOperationsComponent {
    private UiOperationsModule uiOperationsModule;

    private DaggerUiOperationsComponent(Builder builder) {
        initialize(builder);
    }

    public static DaggerUiOperationsComponent.Builder builder() {
        return new DaggerUiOperationsComponent.Builder();
    }

    public static UiOperationsComponent create() {
        return new DaggerUiOperationsComponent.Builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DaggerUiOperationsComponent.Builder builder) {

        this.uiOperationsModule = builder.uiOperationsModule;
    }

    @Override
    public UiOperations getUiOperations() {
        return Preconditions.checkNotNull(
                uiOperationsModule.provideUiOperations(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public void setUiOperations(UiOperations uiOperations) {

    }

    public static final class Builder {
        private UiOperationsModule uiOperationsModule;

        private Builder() {
        }

        public UiOperationsComponent build() {
            // Without this default the component would hold a null module, and getUiOperations
            // would throw a NullPointerException.
            if (uiOperationsModule == null) {
                this.uiOperationsModule = new UiOperationsModule();
            }
            return new DaggerUiOperationsComponent(this);
        }

        public DaggerUiOperationsComponent.Builder uiOperationsModule(UiOperationsModule uiOperationsModule) {
            this.uiOperationsModule = Preconditions.checkNotNull(uiOperationsModule);
            return this;
        }
    }
}
