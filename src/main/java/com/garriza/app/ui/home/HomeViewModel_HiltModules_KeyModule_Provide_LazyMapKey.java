/*
 * Holds HomeViewModel's class name as the string key used by KeyModule's entry.
 */
package com.garriza.app.ui.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garriza.app.ui.home.HomeViewModel";

  static HomeViewModel keepFieldType;
}
