/*
 * Supplies SyncMetaDao to the dependency graph. get() takes a GarriZaDatabase from the stored
 * provider and passes it through the static syncMetaDao method to DataModule.INSTANCE.syncMetaDao,
 * which returns the DAO.
 */
package com.garriza.data.di;

import com.garriza.data.db.GarriZaDatabase;
import com.garriza.data.db.dao.SyncMetaDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Unscoped: each get() asks the database from the provider for its SyncMetaDao.
 */
public final class DataModule_SyncMetaDaoFactory implements Factory<SyncMetaDao> {
  private final Provider<GarriZaDatabase> dbProvider;

  public DataModule_SyncMetaDaoFactory(Provider<GarriZaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SyncMetaDao get() {
    // The provider is consulted per call, so the factory itself holds no database.
    return syncMetaDao(dbProvider.get());
  }

  /**
   * The javax.inject provider is wrapped with Providers.asDaggerProvider before it is stored.
   */
  public static DataModule_SyncMetaDaoFactory create(
      javax.inject.Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_SyncMetaDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  public static DataModule_SyncMetaDaoFactory create(Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_SyncMetaDaoFactory(dbProvider);
  }

  public static SyncMetaDao syncMetaDao(GarriZaDatabase db) {
    // checkNotNullFromProvides turns a null from the module method into an immediate exception.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.syncMetaDao(db));
  }
}
