/*
 * Supplies NetworkStatsRepository instances to Dagger. The factory stores a Context provider, and
 * each get resolves that Context and passes it to newInstance, which calls the repository's
 * constructor.
 */
package com.garriza.core.stats;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class NetworkStatsRepository_Factory implements Factory<NetworkStatsRepository> {
  private final Provider<Context> contextProvider;

  public NetworkStatsRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatsRepository get() {
    // No repository is cached here, so each call returns a separate instance.
    return newInstance(contextProvider.get());
  }

  public static NetworkStatsRepository_Factory create(javax.inject.Provider<Context> contextProvider) {
    // Adapts a javax.inject provider before storing it.
    return new NetworkStatsRepository_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static NetworkStatsRepository_Factory create(Provider<Context> contextProvider) {
    return new NetworkStatsRepository_Factory(contextProvider);
  }

  public static NetworkStatsRepository newInstance(Context context) {
    return new NetworkStatsRepository(context);
  }
}
