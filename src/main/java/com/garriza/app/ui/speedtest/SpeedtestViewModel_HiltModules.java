/*
 * Declares two Dagger modules that register SpeedtestViewModel with Hilt's view model maps under a
 * lazy class key.
 */
package com.garriza.app.ui.speedtest;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SpeedtestViewModel_HiltModules {
  private SpeedtestViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the view model as a ViewModel in the Hilt view model map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SpeedtestViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SpeedtestViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts the constant true under the same key in the key set map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SpeedtestViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
