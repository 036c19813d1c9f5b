/*
 * Builds HomeViewModel instances from seven injected dependencies: a Context, live monitor state,
 * three DAOs, a network stats repository and preferences. The constructor stores one Provider per
 * dependency. get() asks each provider for a value at call time and passes the values, in
 * constructor order, to newInstance, so every get() yields a new view model. The two create
 * overloads differ only in whether they first adapt javax.inject providers with
 * Providers.asDaggerProvider.
 */
package com.garriza.app.ui.home;

import android.content.Context;

import com.garriza.core.stats.NetworkStatsRepository;
import com.garriza.data.db.dao.CyclePolicyDao;
import com.garriza.data.db.dao.GapDao;
import com.garriza.data.db.dao.MbEventDao;
import com.garriza.data.live.MonitorLiveState;
import com.garriza.data.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Providers are held rather than resolved values, so each dependency is looked up again on every
   * get() call instead of once at construction.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MonitorLiveState> liveProvider;

  private final Provider<MbEventDao> mbEventDaoProvider;

  private final Provider<GapDao> gapDaoProvider;

  private final Provider<CyclePolicyDao> policyDaoProvider;

  private final Provider<NetworkStatsRepository> statsProvider;

  private final Provider<AppPreferences> prefsProvider;

  public HomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<MonitorLiveState> liveProvider, Provider<MbEventDao> mbEventDaoProvider,
      Provider<GapDao> gapDaoProvider, Provider<CyclePolicyDao> policyDaoProvider,
      Provider<NetworkStatsRepository> statsProvider, Provider<AppPreferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.liveProvider = liveProvider;
    this.mbEventDaoProvider = mbEventDaoProvider;
    this.gapDaoProvider = gapDaoProvider;
    this.policyDaoProvider = policyDaoProvider;
    this.statsProvider = statsProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each provider is queried once per call, in declaration order; whether the same dependency
    // instance comes back each time depends on how that provider's binding is scoped.
    return newInstance(contextProvider.get(), liveProvider.get(), mbEventDaoProvider.get(), gapDaoProvider.get(), policyDaoProvider.get(), statsProvider.get(), prefsProvider.get());
  }

  /**
   * Wraps each javax.inject.Provider with Providers.asDaggerProvider so callers holding the
   * standard interface can still build this factory.
   */
  public static HomeViewModel_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<MonitorLiveState> liveProvider,
      javax.inject.Provider<MbEventDao> mbEventDaoProvider,
      javax.inject.Provider<GapDao> gapDaoProvider,
      javax.inject.Provider<CyclePolicyDao> policyDaoProvider,
      javax.inject.Provider<NetworkStatsRepository> statsProvider,
      javax.inject.Provider<AppPreferences> prefsProvider) {
    return new HomeViewModel_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(liveProvider), Providers.asDaggerProvider(mbEventDaoProvider), Providers.asDaggerProvider(gapDaoProvider), Providers.asDaggerProvider(policyDaoProvider), Providers.asDaggerProvider(statsProvider), Providers.asDaggerProvider(prefsProvider));
  }

  public static HomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MonitorLiveState> liveProvider, Provider<MbEventDao> mbEventDaoProvider,
      Provider<GapDao> gapDaoProvider, Provider<CyclePolicyDao> policyDaoProvider,
      Provider<NetworkStatsRepository> statsProvider, Provider<AppPreferences> prefsProvider) {
    return new HomeViewModel_Factory(contextProvider, liveProvider, mbEventDaoProvider, gapDaoProvider, policyDaoProvider, statsProvider, prefsProvider);
  }

  /**
   * Skips the providers entirely, letting a caller that already holds the dependencies construct
   * the view model directly; get() also routes through here.
   */
  public static HomeViewModel newInstance(Context context, MonitorLiveState live,
      MbEventDao mbEventDao, GapDao gapDao, CyclePolicyDao policyDao,
      NetworkStatsRepository stats, AppPreferences prefs) {
    return new HomeViewModel(context, live, mbEventDao, gapDao, policyDao, stats, prefs);
  }
}
