/*
 * Builds ApiClient instances for the dependency graph: get() pulls an AppPreferences from the
 * stored provider and passes it to newInstance, which calls the ApiClient constructor, so each
 * get() call yields a new ApiClient.
 */
package com.garriza.sync;

import com.garriza.data.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ApiClient_Factory implements Factory<ApiClient> {
  private final Provider<AppPreferences> prefsProvider;

  public ApiClient_Factory(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ApiClient get() {
    return newInstance(prefsProvider.get());
  }

  /**
   * Adapts a javax.inject provider to the dagger provider type this factory stores.
   */
  public static ApiClient_Factory create(javax.inject.Provider<AppPreferences> prefsProvider) {
    return new ApiClient_Factory(Providers.asDaggerProvider(prefsProvider));
  }

  public static ApiClient_Factory create(Provider<AppPreferences> prefsProvider) {
    return new ApiClient_Factory(prefsProvider);
  }

  public static ApiClient newInstance(AppPreferences prefs) {
    return new ApiClient(prefs);
  }
}
