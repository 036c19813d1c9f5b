/*
 * Sets MainActivity's syncScheduler field from a provider when injectMembers runs; the static
 * injectSyncScheduler assigns the field directly and can be used with a ready value.
 */
package com.garriza.app;

import com.garriza.sync.SyncScheduler;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SyncScheduler> syncSchedulerProvider;

  public MainActivity_MembersInjector(Provider<SyncScheduler> syncSchedulerProvider) {
    this.syncSchedulerProvider = syncSchedulerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SyncScheduler> syncSchedulerProvider) {
    return new MainActivity_MembersInjector(syncSchedulerProvider);
  }

  /**
   * Creates a new instance of this class with injected members supplied by a JSR-330 Provider.
   */
  public static MembersInjector<MainActivity> create(
      javax.inject.Provider<SyncScheduler> syncSchedulerProvider) {
    // Wraps a javax.inject provider into Dagger's provider type so both overloads produce the same
    // injector.
    return new MainActivity_MembersInjector(Providers.asDaggerProvider(syncSchedulerProvider));
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // get() is called on every injection, so the scope of the SyncScheduler binding decides
    // whether activities share one instance.
    injectSyncScheduler(instance, syncSchedulerProvider.get());
  }

  // Direct assignment needs MainActivity.syncScheduler to be non-private and visible from this
  // package.
  public static void injectSyncScheduler(MainActivity instance, SyncScheduler syncScheduler) {
    instance.syncScheduler = syncScheduler;
  }
}
