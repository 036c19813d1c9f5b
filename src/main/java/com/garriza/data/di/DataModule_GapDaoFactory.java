/*
 * Dagger factory that supplies a GapDao by taking a GarriZaDatabase from its provider and passing
 * it to DataModule's gapDao method.
 */
package com.garriza.data.di;

import com.garriza.data.db.GarriZaDatabase;
import com.garriza.data.db.dao.GapDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Unscoped: each get() asks the database from the provider for its GapDao.
 */
public final class DataModule_GapDaoFactory implements Factory<GapDao> {
  private final Provider<GarriZaDatabase> dbProvider;

  public DataModule_GapDaoFactory(Provider<GarriZaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public GapDao get() {
    return gapDao(dbProvider.get());
  }

  /**
   * Wraps a javax.inject Provider as Dagger's own Provider, so callers holding either kind can
   * build this factory.
   */
  public static DataModule_GapDaoFactory create(javax.inject.Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_GapDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  public static DataModule_GapDaoFactory create(Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_GapDaoFactory(dbProvider);
  }

  /**
   * Static, so other generated code can get a GapDao without a factory; a null from the module
   * method throws instead of being returned.
   */
  public static GapDao gapDao(GarriZaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.gapDao(db));
  }
}
