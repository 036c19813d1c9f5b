/*
 * Builds MapViewModel instances from a single CellFixDao provider; get() resolves the DAO on each
 * call and hands it to newInstance, and the javax.inject create overload first adapts the provider
 * with Providers.asDaggerProvider.
 */
package com.garriza.app.ui.map;

import com.garriza.data.db.dao.CellFixDao;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MapViewModel_Factory implements Factory<MapViewModel> {
  private final Provider<CellFixDao> cellFixDaoProvider;

  public MapViewModel_Factory(Provider<CellFixDao> cellFixDaoProvider) {
    this.cellFixDaoProvider = cellFixDaoProvider;
  }

  @Override
  public MapViewModel get() {
    return newInstance(cellFixDaoProvider.get());
  }

  public static MapViewModel_Factory create(
      javax.inject.Provider<CellFixDao> cellFixDaoProvider) {
    return new MapViewModel_Factory(Providers.asDaggerProvider(cellFixDaoProvider));
  }

  public static MapViewModel_Factory create(Provider<CellFixDao> cellFixDaoProvider) {
    return new MapViewModel_Factory(cellFixDaoProvider);
  }

  /**
   * Constructs the view model directly from an already-resolved DAO, skipping the provider.
   */
  public static MapViewModel newInstance(CellFixDao cellFixDao) {
    return new MapViewModel(cellFixDao);
  }
}
