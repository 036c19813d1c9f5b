/*
 * Registers BreakdownViewModel in Hilt's ViewModel maps under a lazy class key. BindsModule maps
 * that key to the injected instance, and KeyModule adds the same key to the key set with the value
 * true.
 */
package com.garriza.app.ui.breakdown;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BreakdownViewModel_HiltModules {
  /**
   * The private constructor keeps this holder from being instantiated.
   */
  private BreakdownViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BreakdownViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BreakdownViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BreakdownViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
