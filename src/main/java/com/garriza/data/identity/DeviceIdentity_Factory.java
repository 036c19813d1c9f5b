/*
 * Builds DeviceIdentity objects from a Context and AppPreferences. Each get() call fetches both
 * from their providers and passes them to the constructor through newInstance, so every call
 * yields a new DeviceIdentity.
 */
package com.garriza.data.identity;

import android.content.Context;

import com.garriza.data.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class DeviceIdentity_Factory implements Factory<DeviceIdentity> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> prefsProvider;

  public DeviceIdentity_Factory(Provider<Context> contextProvider,
      Provider<AppPreferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DeviceIdentity get() {
    return newInstance(contextProvider.get(), prefsProvider.get());
  }

  /**
   * Wraps plain javax.inject providers with Providers.asDaggerProvider, so callers holding either
   * provider type reach the same constructor.
   */
  public static DeviceIdentity_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AppPreferences> prefsProvider) {
    return new DeviceIdentity_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(prefsProvider));
  }

  public static DeviceIdentity_Factory create(Provider<Context> contextProvider,
      Provider<AppPreferences> prefsProvider) {
    return new DeviceIdentity_Factory(contextProvider, prefsProvider);
  }

  /**
   * Bypasses the providers; a caller that already holds both dependencies can build an instance
   * directly.
   */
  public static DeviceIdentity newInstance(Context context, AppPreferences prefs) {
    return new DeviceIdentity(context, prefs);
  }
}
