/*
 * Narrows WorkerAssistedFactory to ReconcileWorker, so the module can bind it by name.
 */
package com.garriza.monitor;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ReconcileWorker_AssistedFactory extends WorkerAssistedFactory<ReconcileWorker> {
}
