/*
 * Supplies AppUsageDao to Dagger: get() pulls a GarriZaDatabase from the stored provider and hands
 * it to the static appUsageDao, which asks DataModule.INSTANCE for the DAO and checks the result
 * before returning it.
 */
package com.garriza.data.di;

import com.garriza.data.db.GarriZaDatabase;
import com.garriza.data.db.dao.AppUsageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Unscoped: each get() asks the database from the provider for its AppUsageDao.
 */
public final class DataModule_AppUsageDaoFactory implements Factory<AppUsageDao> {
  private final Provider<GarriZaDatabase> dbProvider;

  public DataModule_AppUsageDaoFactory(Provider<GarriZaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AppUsageDao get() {
    return appUsageDao(dbProvider.get());
  }

  /**
   * The javax.inject provider is wrapped with Providers.asDaggerProvider before it is stored.
   */
  public static DataModule_AppUsageDaoFactory create(
      javax.inject.Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_AppUsageDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  public static DataModule_AppUsageDaoFactory create(Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_AppUsageDaoFactory(dbProvider);
  }

  /**
   * Static so a component can call it directly without a factory; checkNotNullFromProvides throws
   * a NullPointerException if DataModule returns null, so a null DAO never reaches an injection
   * site.
   */
  public static AppUsageDao appUsageDao(GarriZaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.appUsageDao(db));
  }
}
