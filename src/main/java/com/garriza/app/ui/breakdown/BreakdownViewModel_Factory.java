/*
 * Creates BreakdownViewModel instances for Dagger from five providers: NetworkStatsRepository plus
 * the CyclePolicyDao, MbEventDao, RatSwitchDao and GapDao. Each get call draws one value from
 * every provider in constructor order and passes them to newInstance. The create overloads only
 * store providers, so nothing is resolved until get runs.
 */
package com.garriza.app.ui.breakdown;

import com.garriza.core.stats.NetworkStatsRepository;
import com.garriza.data.db.dao.CyclePolicyDao;
import com.garriza.data.db.dao.GapDao;
import com.garriza.data.db.dao.MbEventDao;
import com.garriza.data.db.dao.RatSwitchDao;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BreakdownViewModel_Factory implements Factory<BreakdownViewModel> {
  /**
   * Stored as providers so that dependencies are fetched on each get call rather than when the
   * factory is created.
   */
  private final Provider<NetworkStatsRepository> statsProvider;

  private final Provider<CyclePolicyDao> policyDaoProvider;

  private final Provider<MbEventDao> mbEventDaoProvider;

  private final Provider<RatSwitchDao> ratSwitchDaoProvider;

  private final Provider<GapDao> gapDaoProvider;

  public BreakdownViewModel_Factory(Provider<NetworkStatsRepository> statsProvider,
      Provider<CyclePolicyDao> policyDaoProvider, Provider<MbEventDao> mbEventDaoProvider,
      Provider<RatSwitchDao> ratSwitchDaoProvider, Provider<GapDao> gapDaoProvider) {
    this.statsProvider = statsProvider;
    this.policyDaoProvider = policyDaoProvider;
    this.mbEventDaoProvider = mbEventDaoProvider;
    this.ratSwitchDaoProvider = ratSwitchDaoProvider;
    this.gapDaoProvider = gapDaoProvider;
  }

  /**
   * Every call builds a new ViewModel; whether the DAOs or the repository are shared depends on
   * their own bindings.
   */
  @Override
  public BreakdownViewModel get() {
    return newInstance(statsProvider.get(), policyDaoProvider.get(), mbEventDaoProvider.get(), ratSwitchDaoProvider.get(), gapDaoProvider.get());
  }

  /**
   * Adapts each javax.inject provider with Providers.asDaggerProvider before passing them to the
   * constructor.
   */
  public static BreakdownViewModel_Factory create(
      javax.inject.Provider<NetworkStatsRepository> statsProvider,
      javax.inject.Provider<CyclePolicyDao> policyDaoProvider,
      javax.inject.Provider<MbEventDao> mbEventDaoProvider,
      javax.inject.Provider<RatSwitchDao> ratSwitchDaoProvider,
      javax.inject.Provider<GapDao> gapDaoProvider) {
    return new BreakdownViewModel_Factory(Providers.asDaggerProvider(statsProvider), Providers.asDaggerProvider(policyDaoProvider), Providers.asDaggerProvider(mbEventDaoProvider), Providers.asDaggerProvider(ratSwitchDaoProvider), Providers.asDaggerProvider(gapDaoProvider));
  }

  /**
   * Used when the caller already holds Dagger providers, so no wrapping is needed.
   */
  public static BreakdownViewModel_Factory create(Provider<NetworkStatsRepository> statsProvider,
      Provider<CyclePolicyDao> policyDaoProvider, Provider<MbEventDao> mbEventDaoProvider,
      Provider<RatSwitchDao> ratSwitchDaoProvider, Provider<GapDao> gapDaoProvider) {
    return new BreakdownViewModel_Factory(statsProvider, policyDaoProvider, mbEventDaoProvider, ratSwitchDaoProvider, gapDaoProvider);
  }

  /**
   * Calls the constructor directly with ready values and skips the providers.
   */
  public static BreakdownViewModel newInstance(NetworkStatsRepository stats,
      CyclePolicyDao policyDao, MbEventDao mbEventDao, RatSwitchDao ratSwitchDao, GapDao gapDao) {
    return new BreakdownViewModel(stats, policyDao, mbEventDao, ratSwitchDao, gapDao);
  }
}
