/*
 * Creates AppsViewModel instances for Dagger from six dependency providers: usage access, network
 * stats, label resolving, the cycle policy and block rule DAOs, and preferences. Each get call
 * asks every provider for one value, in constructor order, and passes them to newInstance, so
 * whether a dependency is shared depends on how its provider was bound. Both create overloads only
 * store providers, and nothing is resolved until get runs.
 */
package com.garriza.app.ui.apps;

import com.garriza.core.stats.AppLabelResolver;
import com.garriza.core.stats.NetworkStatsRepository;
import com.garriza.core.stats.UsageAccess;
import com.garriza.data.db.dao.BlockRuleDao;
import com.garriza.data.db.dao.CyclePolicyDao;
import com.garriza.data.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppsViewModel_Factory implements Factory<AppsViewModel> {
  /**
   * Providers are kept instead of values so that dependencies are requested only when a ViewModel
   * is actually built.
   */
  private final Provider<UsageAccess> usageAccessProvider;

  private final Provider<NetworkStatsRepository> statsProvider;

  private final Provider<AppLabelResolver> labelsProvider;

  private final Provider<CyclePolicyDao> policyDaoProvider;

  private final Provider<BlockRuleDao> blockRuleDaoProvider;

  private final Provider<AppPreferences> prefsProvider;

  public AppsViewModel_Factory(Provider<UsageAccess> usageAccessProvider,
      Provider<NetworkStatsRepository> statsProvider, Provider<AppLabelResolver> labelsProvider,
      Provider<CyclePolicyDao> policyDaoProvider, Provider<BlockRuleDao> blockRuleDaoProvider,
      Provider<AppPreferences> prefsProvider) {
    this.usageAccessProvider = usageAccessProvider;
    this.statsProvider = statsProvider;
    this.labelsProvider = labelsProvider;
    this.policyDaoProvider = policyDaoProvider;
    this.blockRuleDaoProvider = blockRuleDaoProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Calls the six providers left to right, so a provider that throws stops the build before the
   * constructor runs.
   */
  @Override
  public AppsViewModel get() {
    return newInstance(usageAccessProvider.get(), statsProvider.get(), labelsProvider.get(), policyDaoProvider.get(), blockRuleDaoProvider.get(), prefsProvider.get());
  }

  /**
   * Accepts javax.inject providers, adapts each through Providers.asDaggerProvider, then hands
   * them to the constructor as the other overload does.
   */
  public static AppsViewModel_Factory create(
      javax.inject.Provider<UsageAccess> usageAccessProvider,
      javax.inject.Provider<NetworkStatsRepository> statsProvider,
      javax.inject.Provider<AppLabelResolver> labelsProvider,
      javax.inject.Provider<CyclePolicyDao> policyDaoProvider,
      javax.inject.Provider<BlockRuleDao> blockRuleDaoProvider,
      javax.inject.Provider<AppPreferences> prefsProvider) {
    return new AppsViewModel_Factory(Providers.asDaggerProvider(usageAccessProvider), Providers.asDaggerProvider(statsProvider), Providers.asDaggerProvider(labelsProvider), Providers.asDaggerProvider(policyDaoProvider), Providers.asDaggerProvider(blockRuleDaoProvider), Providers.asDaggerProvider(prefsProvider));
  }

  /**
   * Used when the caller already holds Dagger providers, so no wrapping is needed.
   */
  public static AppsViewModel_Factory create(Provider<UsageAccess> usageAccessProvider,
      Provider<NetworkStatsRepository> statsProvider, Provider<AppLabelResolver> labelsProvider,
      Provider<CyclePolicyDao> policyDaoProvider, Provider<BlockRuleDao> blockRuleDaoProvider,
      Provider<AppPreferences> prefsProvider) {
    return new AppsViewModel_Factory(usageAccessProvider, statsProvider, labelsProvider, policyDaoProvider, blockRuleDaoProvider, prefsProvider);
  }

  /**
   * Runs the constructor directly with dependencies already in hand, without going through any
   * provider.
   */
  public static AppsViewModel newInstance(UsageAccess usageAccess, NetworkStatsRepository stats,
      AppLabelResolver labels, CyclePolicyDao policyDao, BlockRuleDao blockRuleDao,
      AppPreferences prefs) {
    return new AppsViewModel(usageAccess, stats, labels, policyDao, blockRuleDao, prefs);
  }
}
