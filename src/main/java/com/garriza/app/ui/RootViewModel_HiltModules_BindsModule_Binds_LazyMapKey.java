/*
 * Holds RootViewModel's class name as the string key for BindsModule's map entry.
 */
package com.garriza.app.ui;

public final class RootViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garriza.app.ui.RootViewModel";

  static RootViewModel keepFieldType;
}
