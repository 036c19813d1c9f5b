/*
 * Supplies BlockRuleDao to Dagger. get() takes a GarriZaDatabase from the stored provider and
 * passes it to the static blockRuleDao, which asks DataModule.INSTANCE for the DAO.
 */
package com.garriza.data.di;

import com.garriza.data.db.GarriZaDatabase;
import com.garriza.data.db.dao.BlockRuleDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Unscoped: each get() asks the database from the provider for its BlockRuleDao.
 */
public final class DataModule_BlockRuleDaoFactory implements Factory<BlockRuleDao> {
  private final Provider<GarriZaDatabase> dbProvider;

  public DataModule_BlockRuleDaoFactory(Provider<GarriZaDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public BlockRuleDao get() {
    return blockRuleDao(dbProvider.get());
  }

  /**
   * The javax.inject provider is wrapped with Providers.asDaggerProvider before it is stored.
   */
  public static DataModule_BlockRuleDaoFactory create(
      javax.inject.Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_BlockRuleDaoFactory(Providers.asDaggerProvider(dbProvider));
  }

  /**
   * Overload for a Dagger Provider, which is stored without wrapping.
   */
  public static DataModule_BlockRuleDaoFactory create(Provider<GarriZaDatabase> dbProvider) {
    return new DataModule_BlockRuleDaoFactory(dbProvider);
  }

  /**
   * Static, so a component can call it without holding a factory; checkNotNullFromProvides throws
   * a NullPointerException when DataModule returns null, so no null BlockRuleDao is ever injected.
   */
  public static BlockRuleDao blockRuleDao(GarriZaDatabase db) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.blockRuleDao(db));
  }
}
