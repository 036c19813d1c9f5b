/*
 * Stores SettingsViewModel's fully qualified name as its lazy class key string.
 */
package com.garriza.app.ui.settings;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.garriza.app.ui.settings.SettingsViewModel";
}
