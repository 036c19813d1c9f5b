/*
 * Builds RootViewModel instances for Dagger: each get call pulls a fresh AppPreferences from the
 * stored provider and passes it to newInstance, which calls the constructor.
 */
package com.garriza.app.ui;

import com.garriza.data.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class RootViewModel_Factory implements Factory<RootViewModel> {
  private final Provider<AppPreferences> prefsProvider;

  public RootViewModel_Factory(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RootViewModel get() {
    return newInstance(prefsProvider.get());
  }

  /**
   * Wraps a javax.inject provider with Providers.asDaggerProvider so both create overloads end up
   * storing the same field type.
   */
  public static RootViewModel_Factory create(javax.inject.Provider<AppPreferences> prefsProvider) {
    return new RootViewModel_Factory(Providers.asDaggerProvider(prefsProvider));
  }

  public static RootViewModel_Factory create(Provider<AppPreferences> prefsProvider) {
    return new RootViewModel_Factory(prefsProvider);
  }

  public static RootViewModel newInstance(AppPreferences prefs) {
    return new RootViewModel(prefs);
  }
}
