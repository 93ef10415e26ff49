/*
 * Fits the module's repository method into Dagger's Factory interface. get() calls
 * providePersonalDocumentRepository on the held module each time, so repeated calls can return
 * different instances, and a null result throws NullPointerException.
 */
package com.alvilor.handydelivery.data.repository.authentication.personal_docs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonalDocumentRepositoryModule_ProvidePersonalDocumentRepositoryFactory implements Factory<PersonalDocumentRepository> {
  private final PersonalDocumentRepositoryModule module;

  public PersonalDocumentRepositoryModule_ProvidePersonalDocumentRepositoryFactory(PersonalDocumentRepositoryModule module) {  
    this.module = module;
  }

  @Override
  public PersonalDocumentRepository get() {  
    return Preconditions.checkNotNull(
        module.providePersonalDocumentRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The module is stored without a null check, so a null module only fails when get() is first
   * called.
   */
  public static Factory<PersonalDocumentRepository> create(PersonalDocumentRepositoryModule module) {  
    return new PersonalDocumentRepositoryModule_ProvidePersonalDocumentRepositoryFactory(module);
  }
}
