/*
 * Builds SettingsViewModel instances for Dagger from seven dependency providers: preferences, a
 * cycle policy DAO, network stats, a mode controller, device identity, a sync scheduler and a
 * stats sync service. The constructor only stores the providers, and they are resolved when get
 * runs. Each get call therefore builds a new view model from whatever those providers return at
 * that moment. The static create overloads construct the factory, and newInstance is the one place
 * that calls the view model's constructor, with the arguments in the same order throughout.
 */
package com.garriza.app.ui.settings;

import com.garriza.core.stats.NetworkStatsRepository;
import com.garriza.core.vpn.ModeController;
import com.garriza.data.db.dao.CyclePolicyDao;
import com.garriza.data.identity.DeviceIdentity;
import com.garriza.data.prefs.AppPreferences;
import com.garriza.sync.StatsSyncService;
import com.garriza.sync.SyncScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Each provider field is final and set once in the constructor. None is checked for null, so a
   * null provider fails only when get dereferences it.
   */
  private final Provider<AppPreferences> prefsProvider;

  private final Provider<CyclePolicyDao> policyDaoProvider;

  private final Provider<NetworkStatsRepository> statsProvider;

  private final Provider<ModeController> modeControllerProvider;

  private final Provider<DeviceIdentity> identityProvider;

  private final Provider<SyncScheduler> schedulerProvider;

  private final Provider<StatsSyncService> syncServiceProvider;

  public SettingsViewModel_Factory(Provider<AppPreferences> prefsProvider,
      Provider<CyclePolicyDao> policyDaoProvider, Provider<NetworkStatsRepository> statsProvider,
      Provider<ModeController> modeControllerProvider, Provider<DeviceIdentity> identityProvider,
      Provider<SyncScheduler> schedulerProvider, Provider<StatsSyncService> syncServiceProvider) {
    this.prefsProvider = prefsProvider;
    this.policyDaoProvider = policyDaoProvider;
    this.statsProvider = statsProvider;
    this.modeControllerProvider = modeControllerProvider;
    this.identityProvider = identityProvider;
    this.schedulerProvider = schedulerProvider;
    this.syncServiceProvider = syncServiceProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Java evaluates these arguments left to right in constructor order, so a provider that throws
    // stops the build before the view model exists. Whether a dependency is shared or fresh
    // depends on its provider, not on this factory.
    return newInstance(prefsProvider.get(), policyDaoProvider.get(), statsProvider.get(), modeControllerProvider.get(), identityProvider.get(), schedulerProvider.get(), syncServiceProvider.get());
  }

  /**
   * Accepts javax.inject providers and wraps each with Providers.asDaggerProvider, so a caller
   * holding either provider type gets the same factory.
   */
  public static SettingsViewModel_Factory create(javax.inject.Provider<AppPreferences> prefsProvider,
      javax.inject.Provider<CyclePolicyDao> policyDaoProvider,
      javax.inject.Provider<NetworkStatsRepository> statsProvider,
      javax.inject.Provider<ModeController> modeControllerProvider,
      javax.inject.Provider<DeviceIdentity> identityProvider,
      javax.inject.Provider<SyncScheduler> schedulerProvider,
      javax.inject.Provider<StatsSyncService> syncServiceProvider) {
    return new SettingsViewModel_Factory(Providers.asDaggerProvider(prefsProvider), Providers.asDaggerProvider(policyDaoProvider), Providers.asDaggerProvider(statsProvider), Providers.asDaggerProvider(modeControllerProvider), Providers.asDaggerProvider(identityProvider), Providers.asDaggerProvider(schedulerProvider), Providers.asDaggerProvider(syncServiceProvider));
  }

  public static SettingsViewModel_Factory create(Provider<AppPreferences> prefsProvider,
      Provider<CyclePolicyDao> policyDaoProvider, Provider<NetworkStatsRepository> statsProvider,
      Provider<ModeController> modeControllerProvider, Provider<DeviceIdentity> identityProvider,
      Provider<SyncScheduler> schedulerProvider, Provider<StatsSyncService> syncServiceProvider) {
    return new SettingsViewModel_Factory(prefsProvider, policyDaoProvider, statsProvider, modeControllerProvider, identityProvider, schedulerProvider, syncServiceProvider);
  }

  /**
   * Can also be called directly with ready instances, without going through any provider.
   */
  public static SettingsViewModel newInstance(AppPreferences prefs, CyclePolicyDao policyDao,
      NetworkStatsRepository stats, ModeController modeController, DeviceIdentity identity,
      SyncScheduler scheduler, StatsSyncService syncService) {
    return new SettingsViewModel(prefs, policyDao, stats, modeController, identity, scheduler, syncService);
  }
}
