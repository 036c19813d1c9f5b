/*
 * Supplies StatsSyncService instances for injection. The twelve dependencies are preferences,
 * device identity, the API client, the network stats repository and eight DAOs; they are held as
 * providers and resolved only when get() runs. get() then passes them to newInstance, which calls
 * the StatsSyncService constructor in the same argument order, so each call builds a new service.
 * The two create overloads differ only in the provider type they accept; the javax.inject one
 * adapts each provider before storing it.
 */
package com.garriza.sync;

import com.garriza.core.stats.NetworkStatsRepository;
import com.garriza.data.db.dao.AppUsageDao;
import com.garriza.data.db.dao.CellFixDao;
import com.garriza.data.db.dao.CyclePolicyDao;
import com.garriza.data.db.dao.DailyTotalsDao;
import com.garriza.data.db.dao.GapDao;
import com.garriza.data.db.dao.MbEventDao;
import com.garriza.data.db.dao.RatSwitchDao;
import com.garriza.data.db.dao.SpeedtestResultDao;
import com.garriza.data.identity.DeviceIdentity;
import com.garriza.data.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class StatsSyncService_Factory implements Factory<StatsSyncService> {
  /**
   * The other factories here also inject this same AppPreferences type into ApiClient,
   * SyncScheduler and SyncWorker.
   */
  private final Provider<AppPreferences> prefsProvider;

  private final Provider<DeviceIdentity> identityProvider;

  /**
   * Source of the ApiClient handed to the service; ApiClient_Factory in this package builds
   * objects of that type.
   */
  private final Provider<ApiClient> apiProvider;

  private final Provider<NetworkStatsRepository> statsProvider;

  private final Provider<CyclePolicyDao> policyDaoProvider;

  private final Provider<DailyTotalsDao> dailyTotalsDaoProvider;

  private final Provider<MbEventDao> mbEventDaoProvider;

  private final Provider<RatSwitchDao> ratSwitchDaoProvider;

  private final Provider<GapDao> gapDaoProvider;

  private final Provider<SpeedtestResultDao> speedtestDaoProvider;

  private final Provider<AppUsageDao> appUsageDaoProvider;

  private final Provider<CellFixDao> cellFixDaoProvider;

  /**
   * Only stores the providers; none is called here, so constructing the factory does not build any
   * dependency.
   */
  public StatsSyncService_Factory(Provider<AppPreferences> prefsProvider,
      Provider<DeviceIdentity> identityProvider, Provider<ApiClient> apiProvider,
      Provider<NetworkStatsRepository> statsProvider, Provider<CyclePolicyDao> policyDaoProvider,
      Provider<DailyTotalsDao> dailyTotalsDaoProvider, Provider<MbEventDao> mbEventDaoProvider,
      Provider<RatSwitchDao> ratSwitchDaoProvider, Provider<GapDao> gapDaoProvider,
      Provider<SpeedtestResultDao> speedtestDaoProvider, Provider<AppUsageDao> appUsageDaoProvider,
      Provider<CellFixDao> cellFixDaoProvider) {
    this.prefsProvider = prefsProvider;
    this.identityProvider = identityProvider;
    this.apiProvider = apiProvider;
    this.statsProvider = statsProvider;
    this.policyDaoProvider = policyDaoProvider;
    this.dailyTotalsDaoProvider = dailyTotalsDaoProvider;
    this.mbEventDaoProvider = mbEventDaoProvider;
    this.ratSwitchDaoProvider = ratSwitchDaoProvider;
    this.gapDaoProvider = gapDaoProvider;
    this.speedtestDaoProvider = speedtestDaoProvider;
    this.appUsageDaoProvider = appUsageDaoProvider;
    this.cellFixDaoProvider = cellFixDaoProvider;
  }

  @Override
  public StatsSyncService get() {
    // Java evaluates arguments left to right, so providers are resolved in declaration order; if
    // one throws, the later ones are not called and no service is built. Whether repeated calls
    // share dependencies depends on each provider, but the service object itself is always new.
    return newInstance(prefsProvider.get(), identityProvider.get(), apiProvider.get(), statsProvider.get(), policyDaoProvider.get(), dailyTotalsDaoProvider.get(), mbEventDaoProvider.get(), ratSwitchDaoProvider.get(), gapDaoProvider.get(), speedtestDaoProvider.get(), appUsageDaoProvider.get(), cellFixDaoProvider.get());
  }

  /**
   * Entry point for callers holding javax.inject providers; each of the twelve is wrapped by
   * Providers.asDaggerProvider so the fields keep a single provider type.
   */
  public static StatsSyncService_Factory create(
      javax.inject.Provider<AppPreferences> prefsProvider,
      javax.inject.Provider<DeviceIdentity> identityProvider,
      javax.inject.Provider<ApiClient> apiProvider,
      javax.inject.Provider<NetworkStatsRepository> statsProvider,
      javax.inject.Provider<CyclePolicyDao> policyDaoProvider,
      javax.inject.Provider<DailyTotalsDao> dailyTotalsDaoProvider,
      javax.inject.Provider<MbEventDao> mbEventDaoProvider,
      javax.inject.Provider<RatSwitchDao> ratSwitchDaoProvider,
      javax.inject.Provider<GapDao> gapDaoProvider,
      javax.inject.Provider<SpeedtestResultDao> speedtestDaoProvider,
      javax.inject.Provider<AppUsageDao> appUsageDaoProvider,
      javax.inject.Provider<CellFixDao> cellFixDaoProvider) {
    // Each wrapper forwards get() to the javax provider it wraps.
    return new StatsSyncService_Factory(Providers.asDaggerProvider(prefsProvider), Providers.asDaggerProvider(identityProvider), Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(statsProvider), Providers.asDaggerProvider(policyDaoProvider), Providers.asDaggerProvider(dailyTotalsDaoProvider), Providers.asDaggerProvider(mbEventDaoProvider), Providers.asDaggerProvider(ratSwitchDaoProvider), Providers.asDaggerProvider(gapDaoProvider), Providers.asDaggerProvider(speedtestDaoProvider), Providers.asDaggerProvider(appUsageDaoProvider), Providers.asDaggerProvider(cellFixDaoProvider));
  }

  /**
   * Overload for dagger providers, which are stored as given without wrapping.
   */
  public static StatsSyncService_Factory create(Provider<AppPreferences> prefsProvider,
      Provider<DeviceIdentity> identityProvider, Provider<ApiClient> apiProvider,
      Provider<NetworkStatsRepository> statsProvider, Provider<CyclePolicyDao> policyDaoProvider,
      Provider<DailyTotalsDao> dailyTotalsDaoProvider, Provider<MbEventDao> mbEventDaoProvider,
      Provider<RatSwitchDao> ratSwitchDaoProvider, Provider<GapDao> gapDaoProvider,
      Provider<SpeedtestResultDao> speedtestDaoProvider, Provider<AppUsageDao> appUsageDaoProvider,
      Provider<CellFixDao> cellFixDaoProvider) {
    return new StatsSyncService_Factory(prefsProvider, identityProvider, apiProvider, statsProvider, policyDaoProvider, dailyTotalsDaoProvider, mbEventDaoProvider, ratSwitchDaoProvider, gapDaoProvider, speedtestDaoProvider, appUsageDaoProvider, cellFixDaoProvider);
  }

  /**
   * Builds a service directly from already-resolved values, skipping the providers entirely; the
   * twelve parameters follow the constructor's order.
   */
  public static StatsSyncService newInstance(AppPreferences prefs, DeviceIdentity identity,
      ApiClient api, NetworkStatsRepository stats, CyclePolicyDao policyDao,
      DailyTotalsDao dailyTotalsDao, MbEventDao mbEventDao, RatSwitchDao ratSwitchDao,
      GapDao gapDao, SpeedtestResultDao speedtestDao, AppUsageDao appUsageDao,
      CellFixDao cellFixDao) {
    // The twelve values reach the constructor unchanged, including any null passed in.
    return new StatsSyncService(prefs, identity, api, stats, policyDao, dailyTotalsDao, mbEventDao, ratSwitchDao, gapDao, speedtestDao, appUsageDao, cellFixDao);
  }
}
