/*
 * Marks SyncWorker creation as assisted, with callers supplying Context and WorkerParameters at
 * creation time.
 */
package com.garriza.sync;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SyncWorker_AssistedFactory extends WorkerAssistedFactory<SyncWorker> {
}
