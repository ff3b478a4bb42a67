/*
 * Dagger factory for LanguageModel: each get builds a new instance and runs the members injector
 * on it, and the static create wraps an injector in a factory.
 */
package com.evsatix.player.account.data;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LanguageModelFactory implements Factory<LanguageModel> {
  private final MembersInjector<LanguageModel> membersInjector;

  public LanguageModelFactory(MembersInjector<LanguageModel> membersInjector) {  
    // This check is enforced only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public LanguageModel get() {
    return createInstance();
  }

  public LanguageModel createInstance() {
    LanguageModel instance = new LanguageModel();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LanguageModel> create(MembersInjector<LanguageModel> membersInjector) {    return new LanguageModelFactory(membersInjector);
  }
}
