/*
 * Gives out a PersonalDocumentRepository and fills in the collaborators of one supplied from
 * outside. A Builder gathers three modules, putting in a default for any left unset, and the
 * component keeps them for its later calls. getPersonalDocumentRepository returns whatever the
 * repository module creates. setPersonalDocumentRepository writes an ApiService and a
 * shared-preferences helper into the caller's instance. The ApiService comes through a caching
 * provider set up at construction, so each injection through one component reuses the same
 * ApiService, while the helper is asked from its module every time.
 */
package com.alvilor.handydelivery.data.repository.authentication.personal_docs;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPersonalDocumentRepositoryComponent implements PersonalDocumentRepositoryComponent {
  /**
   * Wrapped in DoubleCheck, so the module's ApiService factory runs at most once per component and
   * later get calls return that first result.
   */
  private Provider<ApiService> providesApiServiceProvider;
  private PersonalDocumentRepositoryModule personalDocumentRepositoryModule;
  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerPersonalDocumentRepositoryComponent(Builder builder) {  
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  public static PersonalDocumentRepositoryComponent create() {  
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.personalDocumentRepositoryModule = builder.personalDocumentRepositoryModule;
    // builder.apiModule is never null here because build() fills it in first; a second component
    // built from the same Builder gets its own cache and therefore its own ApiService.
    this.providesApiServiceProvider = DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));
    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  @Override
  public PersonalDocumentRepository getPersonalDocumentRepository() {  
    // The module method runs on each call with no caching in this component; a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        personalDocumentRepositoryModule.providePersonalDocumentRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @SuppressWarnings("unchecked")
  @Override
  public void setPersonalDocumentRepository(PersonalDocumentRepository personalDocumentRepository) {  
    injectPersonalDocumentRepository(personalDocumentRepository);
  }

  private PersonalDocumentRepository injectPersonalDocumentRepository(PersonalDocumentRepository instance) {  
    // apiService is set before the helper is fetched, so if the helper module returns null the
    // NullPointerException comes after apiService is already written.
    PersonalDocumentRepository_MembersInjector.injectApiService(instance, providesApiServiceProvider.get());
    PersonalDocumentRepository_MembersInjector.injectSharedPrefrencesHelper(instance,
        Preconditions.checkNotNull(
            sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private PersonalDocumentRepositoryModule personalDocumentRepositoryModule;
    private ApiModule apiModule;
    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;
    
    private Builder() {  
    }
    
    /**
     * Only modules not passed through the setters below are replaced by new default instances, so
     * a bare build() gives the same setup as create().
     */
    public PersonalDocumentRepositoryComponent build() {
      if (personalDocumentRepositoryModule == null) {
        this.personalDocumentRepositoryModule = new PersonalDocumentRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerPersonalDocumentRepositoryComponent(this);
    }
    
    public Builder personalDocumentRepositoryModule(
        PersonalDocumentRepositoryModule personalDocumentRepositoryModule) {
      // A null module throws NullPointerException here instead of being swapped for a default
      // later in build().
      this.personalDocumentRepositoryModule = Preconditions.checkNotNull(personalDocumentRepositoryModule);
      return this;
    }
    
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
    
    public Builder sharedPrefrencesHelperModule(
        SharedPrefrencesHelperModule sharedPrefrencesHelperModule) {
      this.sharedPrefrencesHelperModule = Preconditions.checkNotNull(sharedPrefrencesHelperModule);
      return this;
    }
  }
}
