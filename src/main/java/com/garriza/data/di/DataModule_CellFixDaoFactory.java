/*
 * Supplies CellFixDao to Dagger: get() pulls a GarriZaDatabase from the stored provider and hands
 * it to the static cellFixDao, which asks DataModule.INSTANCE for the DAO and checks the result
 * before returning it.
 */
package com.garriza.data.di;

import com.garriza.data.db.GarriZaDatabase;
import com.garriza.data.db.dao.CellFixDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Unscoped: each get() asks the database from the provider for its CellFixDao.
 */
public final class DataModule_CellFixDaoFactory implements Factory<CellFixDao> {
  private final Provider<GarriZaDatabase> dbProvider;

  public DataModule_CellFixDaoFactory(Provider<GarriZaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CellFixDao get() {
    return cellFixDao(dbProvider.get());
  }

  /**
   * The javax.inject provider is wrapped with Providers.asDaggerProvider before it is stored.
   */
  public static DataModule_CellFixDaoFactory create(
      javax.inject.Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_CellFixDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  public static DataModule_CellFixDaoFactory create(Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_CellFixDaoFactory(dbProvider);
  }

  /**
   * Static so a component can call it directly without a factory; checkNotNullFromProvides throws
   * a NullPointerException if DataModule returns null, so a null DAO never reaches an injection
   * site.
   */
  public static CellFixDao cellFixDao(GarriZaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.cellFixDao(db));
  }
}
