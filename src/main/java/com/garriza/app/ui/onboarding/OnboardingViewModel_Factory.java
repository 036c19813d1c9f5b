/*
 * Wires onboarding dependencies into OnboardingViewModel lazily: providers are stored at
 * construction and resolved only inside get(), which forwards the four values in constructor
 * parameter order to newInstance. The create overloads accept either javax.inject providers, which
 * are adapted through Providers.asDaggerProvider, or Dagger providers, which are stored as given.
 */
package com.garriza.app.ui.onboarding;

import com.garriza.core.vpn.ModeController;
import com.garriza.data.identity.DeviceIdentity;
import com.garriza.data.prefs.AppPreferences;
import com.garriza.sync.SyncScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Builds an OnboardingViewModel from preferences, device identity, sync scheduler and mode
 * controller providers.
 * Each get() returns a new view model.
 */
public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  /**
   * Fields are never reassigned after construction; each is read once per get() call.
   */
  private final Provider<AppPreferences> prefsProvider;

  private final Provider<DeviceIdentity> identityProvider;

  private final Provider<SyncScheduler> schedulerProvider;

  private final Provider<ModeController> modeControllerProvider;

  public OnboardingViewModel_Factory(Provider<AppPreferences> prefsProvider,
      Provider<DeviceIdentity> identityProvider, Provider<SyncScheduler> schedulerProvider,
      Provider<ModeController> modeControllerProvider) {
    this.prefsProvider = prefsProvider;
    this.identityProvider = identityProvider;
    this.schedulerProvider = schedulerProvider;
    this.modeControllerProvider = modeControllerProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Provider lookups happen here rather than in the constructor, so no dependency is resolved
    // until a view model is requested.
    return newInstance(prefsProvider.get(), identityProvider.get(), schedulerProvider.get(), modeControllerProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      javax.inject.Provider<AppPreferences> prefsProvider,
      javax.inject.Provider<DeviceIdentity> identityProvider,
      javax.inject.Provider<SyncScheduler> schedulerProvider,
      javax.inject.Provider<ModeController> modeControllerProvider) {
    return new OnboardingViewModel_Factory(Providers.asDaggerProvider(prefsProvider), Providers.asDaggerProvider(identityProvider), Providers.asDaggerProvider(schedulerProvider), Providers.asDaggerProvider(modeControllerProvider));
  }

  public static OnboardingViewModel_Factory create(Provider<AppPreferences> prefsProvider,
      Provider<DeviceIdentity> identityProvider, Provider<SyncScheduler> schedulerProvider,
      Provider<ModeController> modeControllerProvider) {
    return new OnboardingViewModel_Factory(prefsProvider, identityProvider, schedulerProvider, modeControllerProvider);
  }

  /**
   * Static entry point that needs no factory instance, usable when the caller already holds
   * resolved dependencies.
   */
  public static OnboardingViewModel newInstance(AppPreferences prefs, DeviceIdentity identity,
      SyncScheduler scheduler, ModeController modeController) {
    return new OnboardingViewModel(prefs, identity, scheduler, modeController);
  }
}
