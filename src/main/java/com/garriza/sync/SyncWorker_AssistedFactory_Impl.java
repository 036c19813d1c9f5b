/*
 * Implements the SyncWorker assisted factory by forwarding each create(Context, WorkerParameters)
 * call to a SyncWorker_Factory, which adds the injected service, preferences and DAO; the static
 * helpers wrap one such implementation in an InstanceFactory, so the graph hands out that single
 * object.
 */
package com.garriza.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SyncWorker_AssistedFactory_Impl implements SyncWorker_AssistedFactory {
  private final SyncWorker_Factory delegateFactory;

  SyncWorker_AssistedFactory_Impl(SyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SyncWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<SyncWorker_AssistedFactory> create(SyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as a dagger provider instead of a javax.inject one.
   */
  public static dagger.internal.Provider<SyncWorker_AssistedFactory> createFactoryProvider(
      SyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
