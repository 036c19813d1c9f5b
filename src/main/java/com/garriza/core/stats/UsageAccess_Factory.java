/*
 * Creates a UsageAccess from a Context provider on every get call and resolves the Context only at
 * that point. The create overloads accept either Dagger or javax.inject providers.
 */
package com.garriza.core.stats;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class UsageAccess_Factory implements Factory<UsageAccess> {
  /**
   * Never null-checked, so a null provider fails only when get dereferences it.
   */
  private final Provider<Context> contextProvider;

  public UsageAccess_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UsageAccess get() {
    return newInstance(contextProvider.get());
  }

  public static UsageAccess_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new UsageAccess_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static UsageAccess_Factory create(Provider<Context> contextProvider) {
    return new UsageAccess_Factory(contextProvider);
  }

  /**
   * Usable without providers when a Context is already at hand.
   */
  public static UsageAccess newInstance(Context context) {
    return new UsageAccess(context);
  }
}
