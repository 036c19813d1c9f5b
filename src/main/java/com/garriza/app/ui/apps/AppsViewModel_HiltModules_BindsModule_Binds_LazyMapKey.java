/*
 * Holds AppsViewModel's class name as the string key for BindsModule's map entry.
 */
package com.garriza.app.ui.apps;

public final class AppsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garriza.app.ui.apps.AppsViewModel";

  static AppsViewModel keepFieldType;
}
