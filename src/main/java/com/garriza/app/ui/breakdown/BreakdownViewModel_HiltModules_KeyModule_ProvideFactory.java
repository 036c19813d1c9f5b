/*
 * Exposes KeyModule's boolean key-set entry as a Dagger factory. get boxes the result of provide,
 * which forwards to BreakdownViewModel_HiltModules.KeyModule.provide.
 */
package com.garriza.app.ui.breakdown;

import dagger.internal.Factory;

public final class BreakdownViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BreakdownViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BreakdownViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the single shared instance until create first reads it.
   */
  private static final class InstanceHolder {
    static final BreakdownViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BreakdownViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
