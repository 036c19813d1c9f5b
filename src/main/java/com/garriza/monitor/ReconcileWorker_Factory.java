/*
 * Builds ReconcileWorker objects from two sources: a Context and WorkerParameters that the caller
 * supplies on each call, and a stats repository plus three DAOs taken from providers held since
 * construction. Its get() takes arguments, so it does not implement Factory. Instead the assisted
 * factory implementation wraps it and forwards each creation request here. Every get() call
 * queries all four providers again before passing everything through newInstance.
 */
package com.garriza.monitor;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.garriza.core.stats.NetworkStatsRepository;
import com.garriza.data.db.dao.CyclePolicyDao;
import com.garriza.data.db.dao.DailyTotalsDao;
import com.garriza.data.db.dao.MbEventDao;

import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ReconcileWorker_Factory {
  /**
   * Providers are kept rather than values, so each worker receives whatever the providers return
   * at the moment it is created.
   */
  private final Provider<NetworkStatsRepository> statsProvider;

  private final Provider<CyclePolicyDao> policyDaoProvider;

  private final Provider<DailyTotalsDao> dailyTotalsDaoProvider;

  private final Provider<MbEventDao> mbEventDaoProvider;

  public ReconcileWorker_Factory(Provider<NetworkStatsRepository> statsProvider,
      Provider<CyclePolicyDao> policyDaoProvider, Provider<DailyTotalsDao> dailyTotalsDaoProvider,
      Provider<MbEventDao> mbEventDaoProvider) {
    this.statsProvider = statsProvider;
    this.policyDaoProvider = policyDaoProvider;
    this.dailyTotalsDaoProvider = dailyTotalsDaoProvider;
    this.mbEventDaoProvider = mbEventDaoProvider;
  }

  public ReconcileWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, statsProvider.get(), policyDaoProvider.get(), dailyTotalsDaoProvider.get(), mbEventDaoProvider.get());
  }

  /**
   * Adapts javax.inject providers with Providers.asDaggerProvider and keeps the constructor's
   * parameter order.
   */
  public static ReconcileWorker_Factory create(
      javax.inject.Provider<NetworkStatsRepository> statsProvider,
      javax.inject.Provider<CyclePolicyDao> policyDaoProvider,
      javax.inject.Provider<DailyTotalsDao> dailyTotalsDaoProvider,
      javax.inject.Provider<MbEventDao> mbEventDaoProvider) {
    return new ReconcileWorker_Factory(Providers.asDaggerProvider(statsProvider), Providers.asDaggerProvider(policyDaoProvider), Providers.asDaggerProvider(dailyTotalsDaoProvider), Providers.asDaggerProvider(mbEventDaoProvider));
  }

  public static ReconcileWorker_Factory create(Provider<NetworkStatsRepository> statsProvider,
      Provider<CyclePolicyDao> policyDaoProvider, Provider<DailyTotalsDao> dailyTotalsDaoProvider,
      Provider<MbEventDao> mbEventDaoProvider) {
    return new ReconcileWorker_Factory(statsProvider, policyDaoProvider, dailyTotalsDaoProvider, mbEventDaoProvider);
  }

  /**
   * Arguments reach ReconcileWorker's constructor in this order: context, params, stats, policy
   * DAO, daily totals DAO, event DAO.
   */
  public static ReconcileWorker newInstance(Context context, WorkerParameters params,
      NetworkStatsRepository stats, CyclePolicyDao policyDao, DailyTotalsDao dailyTotalsDao,
      MbEventDao mbEventDao) {
    return new ReconcileWorker(context, params, stats, policyDao, dailyTotalsDao, mbEventDao);
  }
}
