package com.garriza.data.di;

import android.content.Context;

import com.garriza.data.db.GarriZaDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Each get() builds a new database from the application Context; the @Singleton scope of
 * DataModule.database is applied by the component, which wraps this factory in a DoubleCheck.
 */
public final class DataModule_DatabaseFactory implements Factory<GarriZaDatabase> {
  private final Provider<Context> contextProvider;

  public DataModule_DatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GarriZaDatabase get() {
    return database(contextProvider.get());
  }

  /**
   * The javax.inject provider is wrapped with Providers.asDaggerProvider before it is stored.
   */
  public static DataModule_DatabaseFactory create(javax.inject.Provider<Context> contextProvider) {
    return new DataModule_DatabaseFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static DataModule_DatabaseFactory create(Provider<Context> contextProvider) {
    return new DataModule_DatabaseFactory(contextProvider);
  }

  // DataModule is a Kotlin object, so its methods are called through the INSTANCE singleton.
  public static GarriZaDatabase database(Context context) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.database(context));
  }
}
