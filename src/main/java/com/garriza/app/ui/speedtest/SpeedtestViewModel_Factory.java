/*
 * Builds a new SpeedtestViewModel on each get call from an ApiClient provider that is resolved
 * only when needed. The create overloads wrap javax.inject providers into Dagger ones, and
 * newInstance calls the constructor.
 */
package com.garriza.app.ui.speedtest;

import com.garriza.sync.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SpeedtestViewModel_Factory implements Factory<SpeedtestViewModel> {
  private final Provider<ApiClient> apiProvider;

  public SpeedtestViewModel_Factory(Provider<ApiClient> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SpeedtestViewModel get() {
    // The ApiClient is fetched only here, so a provider failure shows up on each get call rather
    // than when the factory is built.
    return newInstance(apiProvider.get());
  }

  public static SpeedtestViewModel_Factory create(javax.inject.Provider<ApiClient> apiProvider) {
    return new SpeedtestViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static SpeedtestViewModel_Factory create(Provider<ApiClient> apiProvider) {
    return new SpeedtestViewModel_Factory(apiProvider);
  }

  public static SpeedtestViewModel newInstance(ApiClient api) {
    return new SpeedtestViewModel(api);
  }
}
