/*
 * Stores SpeedtestViewModel's fully qualified name as the string form of its lazy class key.
 */
package com.garriza.app.ui.speedtest;

public final class SpeedtestViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SpeedtestViewModel keepFieldType;

  public static String lazyClassKeyName = "com.garriza.app.ui.speedtest.SpeedtestViewModel";
}
