/*
 * Exposes KeyModule's boolean key-set entry as a Dagger factory. get boxes the result of provide,
 * which forwards to AppsViewModel_HiltModules.KeyModule.provide.
 */
package com.garriza.app.ui.apps;

import dagger.internal.Factory;

public final class AppsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the single shared instance until create first reads it.
   */
  private static final class InstanceHolder {
    static final AppsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
