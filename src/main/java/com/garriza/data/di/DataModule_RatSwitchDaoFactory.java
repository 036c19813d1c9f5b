/*
 * Supplies RatSwitchDao to Dagger. get() takes a GarriZaDatabase from the stored provider and
 * passes it to the static ratSwitchDao, which asks DataModule.INSTANCE for the DAO.
 */
package com.garriza.data.di;

import com.garriza.data.db.GarriZaDatabase;
import com.garriza.data.db.dao.RatSwitchDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Unscoped: each get() asks the database from the provider for its RatSwitchDao.
 */
public final class DataModule_RatSwitchDaoFactory implements Factory<RatSwitchDao> {
  private final Provider<GarriZaDatabase> dbProvider;

  public DataModule_RatSwitchDaoFactory(Provider<GarriZaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public RatSwitchDao get() {
    return ratSwitchDao(dbProvider.get());
  }

  /**
   * The javax.inject provider is wrapped with Providers.asDaggerProvider before it is stored.
   */
  public static DataModule_RatSwitchDaoFactory create(
      javax.inject.Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_RatSwitchDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  /**
   * Overload for a Dagger Provider, which is stored without wrapping.
   */
  public static DataModule_RatSwitchDaoFactory create(Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_RatSwitchDaoFactory(dbProvider);
  }

  /**
   * Static, so a component can call it without holding a factory; checkNotNullFromProvides throws
   * a NullPointerException when DataModule returns null, so no null RatSwitchDao is ever injected.
   */
  public static RatSwitchDao ratSwitchDao(GarriZaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.ratSwitchDao(db));
  }
}
