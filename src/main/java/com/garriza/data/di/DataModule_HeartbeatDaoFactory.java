/*
 * Supplies HeartbeatDao to Dagger. get() takes a GarriZaDatabase from the stored provider and
 * passes it to the static heartbeatDao, which asks DataModule.INSTANCE for the DAO.
 */
package com.garriza.data.di;

import com.garriza.data.db.GarriZaDatabase;
import com.garriza.data.db.dao.HeartbeatDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Unscoped: each get() asks the database from the provider for its HeartbeatDao.
 */
public final class DataModule_HeartbeatDaoFactory implements Factory<HeartbeatDao> {
  private final Provider<GarriZaDatabase> dbProvider;

  public DataModule_HeartbeatDaoFactory(Provider<GarriZaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public HeartbeatDao get() {
    return heartbeatDao(dbProvider.get());
  }

  /**
   * The javax.inject provider is wrapped with Providers.asDaggerProvider before it is stored.
   */
  public static DataModule_HeartbeatDaoFactory create(
      javax.inject.Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_HeartbeatDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  /**
   * Overload for a Dagger Provider, which is stored without wrapping.
   */
  public static DataModule_HeartbeatDaoFactory create(Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_HeartbeatDaoFactory(dbProvider);
  }

  /**
   * Static, so a component can call it without holding a factory; checkNotNullFromProvides throws
   * a NullPointerException when DataModule returns null, so no null HeartbeatDao is ever injected.
   */
  public static HeartbeatDao heartbeatDao(GarriZaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.heartbeatDao(db));
  }
}
