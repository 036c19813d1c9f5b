/*
 * Adds the ReconcileWorker assisted factory to a string-keyed map of worker factories. The key
 * literal repeats the worker's fully qualified class name, so it must be edited if that class is
 * renamed or moved.
 */
package com.garriza.monitor;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ReconcileWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garriza.monitor.ReconcileWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      ReconcileWorker_AssistedFactory factory);
}
