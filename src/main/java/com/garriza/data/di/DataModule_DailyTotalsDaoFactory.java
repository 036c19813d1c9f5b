/*
 * Supplies DailyTotalsDao to Dagger. get() takes a GarriZaDatabase from the stored provider and
 * passes it to the static dailyTotalsDao, which asks DataModule.INSTANCE for the DAO.
 */
package com.garriza.data.di;

import com.garriza.data.db.GarriZaDatabase;
import com.garriza.data.db.dao.DailyTotalsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Unscoped: each get() asks the database from the provider for its DailyTotalsDao.
 */
public final class DataModule_DailyTotalsDaoFactory implements Factory<DailyTotalsDao> {
  private final Provider<GarriZaDatabase> dbProvider;

  public DataModule_DailyTotalsDaoFactory(Provider<GarriZaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DailyTotalsDao get() {
    return dailyTotalsDao(dbProvider.get());
  }

  /**
   * The javax.inject provider is wrapped with Providers.asDaggerProvider before it is stored.
   */
  public static DataModule_DailyTotalsDaoFactory create(
      javax.inject.Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_DailyTotalsDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  /**
   * Overload for a Dagger Provider, which is stored without wrapping.
   */
  public static DataModule_DailyTotalsDaoFactory create(Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_DailyTotalsDaoFactory(dbProvider);
  }

  /**
   * Static, so a component can call it without holding a factory; checkNotNullFromProvides throws
   * a NullPointerException when DataModule returns null, so no null DailyTotalsDao is ever
   * injected.
   */
  public static DailyTotalsDao dailyTotalsDao(GarriZaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.dailyTotalsDao(db));
  }
}
