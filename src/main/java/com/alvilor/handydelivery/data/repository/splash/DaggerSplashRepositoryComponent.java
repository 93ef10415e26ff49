/*
 * Wires a SplashRepository. The Builder collects a SplashRepositoryModule and a
 * SharedPrefrencesHelperModule and defaults either one left unset, and the component uses them to
 * hand out repositories and to fill their one injected field. Nothing is cached here, so every
 * call goes back to the modules.
 */
package com.alvilor.handydelivery.data.repository.splash;

import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.Preconditions;

public final class DaggerSplashRepositoryComponent implements SplashRepositoryComponent {
  private SplashRepositoryModule splashRepositoryModule;

  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerSplashRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static SplashRepositoryComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.splashRepositoryModule = builder.splashRepositoryModule;

    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  /**
   * Throws NullPointerException if the module returns null. The object returned does not get its
   * helper field set until it is passed to setSplashRepository.
   */
  @Override
  public SplashRepository getSplashRepository() {
    return Preconditions.checkNotNull(
        splashRepositoryModule.provideSplashRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setSplashRepository(SplashRepository splashRepository) {
    injectSplashRepository(splashRepository);
  }

  /**
   * Sets only the sharedPrefrencesHelper field, calling the module afresh each time, so two
   * repositories share one helper only if the module returns the same object.
   */
  private SplashRepository injectSplashRepository(SplashRepository instance) {
    SplashRepository_MembersInjector.injectSharedPrefrencesHelper(
        instance,
        Preconditions.checkNotNull(
            sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private SplashRepositoryModule splashRepositoryModule;

    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

    private Builder() {}

    public SplashRepositoryComponent build() {
      if (splashRepositoryModule == null) {
        this.splashRepositoryModule = new SplashRepositoryModule();
      }
      if (sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerSplashRepositoryComponent(this);
    }

    public Builder splashRepositoryModule(SplashRepositoryModule splashRepositoryModule) {
      this.splashRepositoryModule = Preconditions.checkNotNull(splashRepositoryModule);
      return this;
    }

    /**
     * Rejects null at once, so a missing module shows up here rather than at the first injection.
     */
    public Builder sharedPrefrencesHelperModule(
        SharedPrefrencesHelperModule sharedPrefrencesHelperModule) {
      this.sharedPrefrencesHelperModule = Preconditions.checkNotNull(sharedPrefrencesHelperModule);
      return this;
    }
  }
}
