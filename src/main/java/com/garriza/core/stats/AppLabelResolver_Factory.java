/*
 * Builds AppLabelResolver instances for Dagger from a Context provider and creates a new resolver
 * on every get call. The two create overloads differ only in whether the provider must first be
 * wrapped from its javax.inject form.
 */
package com.garriza.core.stats;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppLabelResolver_Factory implements Factory<AppLabelResolver> {
  private final Provider<Context> contextProvider;

  public AppLabelResolver_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppLabelResolver get() {
    // The Context is resolved at this point, not when the factory is built.
    return newInstance(contextProvider.get());
  }

  public static AppLabelResolver_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new AppLabelResolver_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static AppLabelResolver_Factory create(Provider<Context> contextProvider) {
    return new AppLabelResolver_Factory(contextProvider);
  }

  public static AppLabelResolver newInstance(Context context) {
    return new AppLabelResolver(context);
  }
}
