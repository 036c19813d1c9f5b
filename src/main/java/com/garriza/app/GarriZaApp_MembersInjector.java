/*
 * Sets GarriZaApp's worker factory, sync scheduler and device identity fields from three
 * providers. injectMembers pulls one value from each provider per call and assigns it through the
 * static inject methods, which can also be called alone with a ready value. The two create
 * overloads build the same injector from Dagger or javax.inject providers.
 */
package com.garriza.app;

import androidx.hilt.work.HiltWorkerFactory;

import com.garriza.data.identity.DeviceIdentity;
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
public final class GarriZaApp_MembersInjector implements MembersInjector<GarriZaApp> {
  // Held as providers, not values, so nothing is resolved until injectMembers runs; each call
  // fetches from the provider again, and whether that yields a shared instance depends on the
  // binding's scope.
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<SyncScheduler> syncSchedulerProvider;

  private final Provider<DeviceIdentity> deviceIdentityProvider;

  public GarriZaApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<SyncScheduler> syncSchedulerProvider,
      Provider<DeviceIdentity> deviceIdentityProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
    this.deviceIdentityProvider = deviceIdentityProvider;
  }

  public static MembersInjector<GarriZaApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<SyncScheduler> syncSchedulerProvider,
      Provider<DeviceIdentity> deviceIdentityProvider) {
    return new GarriZaApp_MembersInjector(workerFactoryProvider, syncSchedulerProvider, deviceIdentityProvider);
  }

  /**
   * Creates a new instance of this class with injected members supplied by JSR-330 Providers.
   */
  public static MembersInjector<GarriZaApp> create(
      javax.inject.Provider<HiltWorkerFactory> workerFactoryProvider,
      javax.inject.Provider<SyncScheduler> syncSchedulerProvider,
      javax.inject.Provider<DeviceIdentity> deviceIdentityProvider) {
    // javax.inject providers are wrapped with Providers.asDaggerProvider so the constructor deals
    // with only one provider type.
    return new GarriZaApp_MembersInjector(Providers.asDaggerProvider(workerFactoryProvider), Providers.asDaggerProvider(syncSchedulerProvider), Providers.asDaggerProvider(deviceIdentityProvider));
  }

  @Override
  public void injectMembers(GarriZaApp instance) {
    // Fields are set in this fixed order; if one provider's get() throws, fields already set stay
    // set and later ones remain unassigned.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectSyncScheduler(instance, syncSchedulerProvider.get());
    injectDeviceIdentity(instance, deviceIdentityProvider.get());
  }

  // The field is written directly, so GarriZaApp's fields must stay non-private and in this
  // package. A caller may pass a ready value without a provider.
  public static void injectWorkerFactory(GarriZaApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectSyncScheduler(GarriZaApp instance, SyncScheduler syncScheduler) {
    instance.syncScheduler = syncScheduler;
  }

  public static void injectDeviceIdentity(GarriZaApp instance, DeviceIdentity deviceIdentity) {
    instance.deviceIdentity = deviceIdentity;
  }
}
