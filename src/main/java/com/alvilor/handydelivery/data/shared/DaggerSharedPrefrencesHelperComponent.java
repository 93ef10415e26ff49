/*
 * Hands out shared-preferences helpers built by a module it holds. The Builder defaults the module
 * when none was supplied, and the constructor copies it in. Each getSharedPrefrencesHelper call
 * asks the module again and throws a NullPointerException on a null result, while
 * setSharedPrefrencesHelper leaves its argument untouched.
 */
package com.alvilor.handydelivery.data.shared;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSharedPrefrencesHelperComponent implements SharedPrefrencesHelperComponent {
  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerSharedPrefrencesHelperComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static SharedPrefrencesHelperComponent create() {
    return new Builder().build();
  }

  private void initialize(final Builder builder) {
    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  @Override
  public SharedPrefrencesHelper getSharedPrefrencesHelper() {
    // There is no caching here, so how many helper instances exist is decided entirely by the
    // module's provider method.
    return Preconditions.checkNotNull(sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Intentionally empty: the passed helper gets no fields injected.
  @Override
  public void setSharedPrefrencesHelper(SharedPrefrencesHelper sharedPrefrencesHelper) {
  }

  public static final class Builder {
    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

    private Builder() {
    }

    public Builder sharedPrefrencesHelperModule(
        SharedPrefrencesHelperModule sharedPrefrencesHelperModule) {
      this.sharedPrefrencesHelperModule = Preconditions.checkNotNull(sharedPrefrencesHelperModule);
      return this;
    }

    /**
     * A null module cannot reach this check through the setter, which throws on null, so the
     * branch runs only when the setter was never called.
     */
    public SharedPrefrencesHelperComponent build() {
      if(sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerSharedPrefrencesHelperComponent(this);
    }
  }
}
