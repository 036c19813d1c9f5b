/*
 * Supplies the key set entry for SpeedtestViewModel as a Boolean through one shared factory
 * instance.
 */
package com.garriza.app.ui.speedtest;

import dagger.internal.Factory;

public final class SpeedtestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SpeedtestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // INSTANCE is created once, when this first call initializes InstanceHolder, and every later
    // call returns that same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SpeedtestViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SpeedtestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpeedtestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
