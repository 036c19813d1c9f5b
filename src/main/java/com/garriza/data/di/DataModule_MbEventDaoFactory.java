/*
 * Supplies MbEventDao to Dagger: get() pulls a GarriZaDatabase from the stored provider and hands
 * it to the static mbEventDao, which asks DataModule.INSTANCE for the DAO and checks the result
 * before returning it.
 */
package com.garriza.data.di;

import com.garriza.data.db.GarriZaDatabase;
import com.garriza.data.db.dao.MbEventDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Unscoped: each get() asks the database from the provider for its MbEventDao.
 */
public final class DataModule_MbEventDaoFactory implements Factory<MbEventDao> {
  private final Provider<GarriZaDatabase> dbProvider;

  public DataModule_MbEventDaoFactory(Provider<GarriZaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public MbEventDao get() {
    return mbEventDao(dbProvider.get());
  }

  /**
   * The javax.inject provider is wrapped with Providers.asDaggerProvider before it is stored.
   */
  public static DataModule_MbEventDaoFactory create(
      javax.inject.Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_MbEventDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  public static DataModule_MbEventDaoFactory create(Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_MbEventDaoFactory(dbProvider);
  }

  /**
   * Static so a component can call it directly without a factory; checkNotNullFromProvides throws
   * a NullPointerException if DataModule returns null, so a null DAO never reaches an injection
   * site.
   */
  public static MbEventDao mbEventDao(GarriZaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.mbEventDao(db));
  }
}
