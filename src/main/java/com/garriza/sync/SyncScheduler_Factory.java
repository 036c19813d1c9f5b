/*
 * Builds SyncScheduler objects from a Context and AppPreferences. The two providers are kept as
 * given and queried only when get() runs. get() resolves the context first, then the preferences,
 * and passes both to the SyncScheduler constructor through newInstance.
 */
package com.garriza.sync;

import android.content.Context;

import com.garriza.data.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SyncScheduler_Factory implements Factory<SyncScheduler> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> prefsProvider;

  public SyncScheduler_Factory(Provider<Context> contextProvider,
      Provider<AppPreferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SyncScheduler get() {
    return newInstance(contextProvider.get(), prefsProvider.get());
  }

  /**
   * The javax.inject overload wraps both providers with Providers.asDaggerProvider; the other
   * overload passes them through unchanged.
   */
  public static SyncScheduler_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AppPreferences> prefsProvider) {
    return new SyncScheduler_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(prefsProvider));
  }

  public static SyncScheduler_Factory create(Provider<Context> contextProvider,
      Provider<AppPreferences> prefsProvider) {
    return new SyncScheduler_Factory(contextProvider, prefsProvider);
  }

  /**
   * Takes already-resolved values, so no provider is consulted.
   */
  public static SyncScheduler newInstance(Context context, AppPreferences prefs) {
    return new SyncScheduler(context, prefs);
  }
}
