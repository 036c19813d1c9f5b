/*
 * Supplies SpeedtestResultDao to the dependency graph from a provided GarriZaDatabase. Each get()
 * takes the database from the stored provider and hands it to
 * DataModule.INSTANCE.speedtestResultDao through the static speedtestResultDao method, which graph
 * code may also call directly.
 */
package com.garriza.data.di;

import com.garriza.data.db.GarriZaDatabase;
import com.garriza.data.db.dao.SpeedtestResultDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Unscoped: each get() asks the database from the provider for its SpeedtestResultDao.
 */
public final class DataModule_SpeedtestResultDaoFactory implements Factory<SpeedtestResultDao> {
  private final Provider<GarriZaDatabase> dbProvider;

  public DataModule_SpeedtestResultDaoFactory(Provider<GarriZaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SpeedtestResultDao get() {
    // Taking the database here, not at construction, leaves database creation until a DAO is first
    // requested.
    return speedtestResultDao(dbProvider.get());
  }

  /**
   * The javax.inject provider is wrapped with Providers.asDaggerProvider before it is stored.
   */
  public static DataModule_SpeedtestResultDaoFactory create(
      javax.inject.Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_SpeedtestResultDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  public static DataModule_SpeedtestResultDaoFactory create(Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_SpeedtestResultDaoFactory(dbProvider);
  }

  public static SpeedtestResultDao speedtestResultDao(GarriZaDatabase db) {
    // A null return from the module method throws at this point, so no null DAO reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.speedtestResultDao(db));
  }
}
