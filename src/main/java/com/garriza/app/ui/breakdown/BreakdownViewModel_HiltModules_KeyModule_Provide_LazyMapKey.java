/*
 * Holds BreakdownViewModel's class name as the string key for KeyModule's map entry.
 */
package com.garriza.app.ui.breakdown;

public final class BreakdownViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garriza.app.ui.breakdown.BreakdownViewModel";

  static BreakdownViewModel keepFieldType;
}
