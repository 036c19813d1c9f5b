/*
 * Supplies CyclePolicyDao to Dagger. get() takes a GarriZaDatabase from the stored provider and
 * passes it to the static cyclePolicyDao, which asks DataModule.INSTANCE for the DAO.
 */
package com.garriza.data.di;

import com.garriza.data.db.GarriZaDatabase;
import com.garriza.data.db.dao.CyclePolicyDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Unscoped: each get() asks the database from the provider for its CyclePolicyDao.
 */
public final class DataModule_CyclePolicyDaoFactory implements Factory<CyclePolicyDao> {
  private final Provider<GarriZaDatabase> dbProvider;

  public DataModule_CyclePolicyDaoFactory(Provider<GarriZaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CyclePolicyDao get() {
    return cyclePolicyDao(dbProvider.get());
  }

  /**
   * The javax.inject provider is wrapped with Providers.asDaggerProvider before it is stored.
   */
  public static DataModule_CyclePolicyDaoFactory create(
      javax.inject.Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_CyclePolicyDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  /**
   * Overload for a Dagger Provider, which is stored without wrapping.
   */
  public static DataModule_CyclePolicyDaoFactory create(Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_CyclePolicyDaoFactory(dbProvider);
  }

  /**
   * Static, so a component can call it without holding a factory; checkNotNullFromProvides throws
   * a NullPointerException when DataModule returns null, so no null CyclePolicyDao is ever
   * injected.
   */
  public static CyclePolicyDao cyclePolicyDao(GarriZaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.cyclePolicyDao(db));
  }
}
