/*
 * Implements the ReconcileWorker assisted factory by forwarding the caller's Context and
 * WorkerParameters to ReconcileWorker_Factory, which adds the repository and DAOs it holds
 * providers for.
 */
package com.garriza.monitor;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ReconcileWorker_AssistedFactory_Impl implements ReconcileWorker_AssistedFactory {
  private final ReconcileWorker_Factory delegateFactory;

  ReconcileWorker_AssistedFactory_Impl(ReconcileWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ReconcileWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Both static creators wrap one new implementation in InstanceFactory, so the returned provider
   * gives back that same object on every get(). The two creators differ only in the provider type
   * they return.
   */
  public static Provider<ReconcileWorker_AssistedFactory> create(
      ReconcileWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ReconcileWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ReconcileWorker_AssistedFactory> createFactoryProvider(
      ReconcileWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ReconcileWorker_AssistedFactory_Impl(delegateFactory));
  }
}
