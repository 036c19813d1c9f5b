/*
 * Constructs a fresh CapAlertManager from a provided Context each time get runs. The create
 * overloads accept either Dagger or javax.inject providers.
 */
package com.garriza.core.stats;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CapAlertManager_Factory implements Factory<CapAlertManager> {
  private final Provider<Context> contextProvider;

  public CapAlertManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CapAlertManager get() {
    return newInstance(contextProvider.get());
  }

  public static CapAlertManager_Factory create(javax.inject.Provider<Context> contextProvider) {
    // Wraps the javax.inject provider so that get treats both kinds of provider the same way.
    return new CapAlertManager_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static CapAlertManager_Factory create(Provider<Context> contextProvider) {
    return new CapAlertManager_Factory(contextProvider);
  }

  /**
   * Shares the construction path with get, and callers can pass a Context directly without any
   * provider.
   */
  public static CapAlertManager newInstance(Context context) {
    return new CapAlertManager(context);
  }
}
