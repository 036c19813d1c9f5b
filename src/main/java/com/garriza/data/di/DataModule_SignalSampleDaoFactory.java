/*
 * Supplies SignalSampleDao to the dependency graph by taking a GarriZaDatabase from a provider and
 * passing it to DataModule.INSTANCE.signalSampleDao. get() delegates to the static signalSampleDao
 * method, which graph code can also call directly with a database it already holds.
 */
package com.garriza.data.di;

import com.garriza.data.db.GarriZaDatabase;
import com.garriza.data.db.dao.SignalSampleDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Unscoped: each get() asks the database from the provider for its SignalSampleDao.
 */
public final class DataModule_SignalSampleDaoFactory implements Factory<SignalSampleDao> {
  private final Provider<GarriZaDatabase> dbProvider;

  public DataModule_SignalSampleDaoFactory(Provider<GarriZaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SignalSampleDao get() {
    // The database is fetched on each call rather than in the constructor, so building the factory
    // never forces the database to be created.
    return signalSampleDao(dbProvider.get());
  }

  /**
   * The javax.inject provider is wrapped with Providers.asDaggerProvider before it is stored.
   */
  public static DataModule_SignalSampleDaoFactory create(
      javax.inject.Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_SignalSampleDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  public static DataModule_SignalSampleDaoFactory create(Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_SignalSampleDaoFactory(dbProvider);
  }

  public static SignalSampleDao signalSampleDao(GarriZaDatabase db) {
    // checkNotNullFromProvides throws if the module method returns null, so a null DAO fails here
    // instead of at its first use.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.signalSampleDao(db));
  }
}
