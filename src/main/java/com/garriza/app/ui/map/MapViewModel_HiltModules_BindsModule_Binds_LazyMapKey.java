/*
 * Stores MapViewModel's class name as the string key for its binds entry.
 */
package com.garriza.app.ui.map;

public final class MapViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garriza.app.ui.map.MapViewModel";

  static MapViewModel keepFieldType;
}
