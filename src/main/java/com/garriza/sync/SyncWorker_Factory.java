/*
 * Assembles SyncWorker objects whose Context and WorkerParameters arrive only at run time. It does
 * not implement Factory, because its get takes those two values as arguments. The remaining three
 * dependencies, the sync service, the preferences and the sync metadata DAO, come from stored
 * providers. SyncWorker_AssistedFactory_Impl calls get for each worker it creates.
 */
package com.garriza.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.garriza.data.db.dao.SyncMetaDao;
import com.garriza.data.prefs.AppPreferences;

import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SyncWorker_Factory {
  private final Provider<StatsSyncService> syncProvider;

  private final Provider<AppPreferences> prefsProvider;

  private final Provider<SyncMetaDao> syncMetaDaoProvider;

  public SyncWorker_Factory(Provider<StatsSyncService> syncProvider,
      Provider<AppPreferences> prefsProvider, Provider<SyncMetaDao> syncMetaDaoProvider) {
    this.syncProvider = syncProvider;
    this.prefsProvider = prefsProvider;
    this.syncMetaDaoProvider = syncMetaDaoProvider;
  }

  public SyncWorker get(Context appContext, WorkerParameters params) {
    // The providers are queried in argument order on every call, so each worker gets whatever
    // instance each provider returns at that moment.
    return newInstance(appContext, params, syncProvider.get(), prefsProvider.get(), syncMetaDaoProvider.get());
  }

  public static SyncWorker_Factory create(javax.inject.Provider<StatsSyncService> syncProvider,
      javax.inject.Provider<AppPreferences> prefsProvider,
      javax.inject.Provider<SyncMetaDao> syncMetaDaoProvider) {
    return new SyncWorker_Factory(Providers.asDaggerProvider(syncProvider), Providers.asDaggerProvider(prefsProvider), Providers.asDaggerProvider(syncMetaDaoProvider));
  }

  public static SyncWorker_Factory create(Provider<StatsSyncService> syncProvider,
      Provider<AppPreferences> prefsProvider, Provider<SyncMetaDao> syncMetaDaoProvider) {
    return new SyncWorker_Factory(syncProvider, prefsProvider, syncMetaDaoProvider);
  }

  /**
   * Argument order matches the SyncWorker constructor, with the two run-time values first.
   */
  public static SyncWorker newInstance(Context appContext, WorkerParameters params,
      StatsSyncService sync, AppPreferences prefs, SyncMetaDao syncMetaDao) {
    return new SyncWorker(appContext, params, sync, prefs, syncMetaDao);
  }
}
