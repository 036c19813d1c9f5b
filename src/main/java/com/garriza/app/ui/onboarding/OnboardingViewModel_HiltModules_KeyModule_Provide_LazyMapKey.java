/*
 * Holds OnboardingViewModel's fully qualified class name as the string key for KeyModule's entry.
 */
package com.garriza.app.ui.onboarding;

public final class OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garriza.app.ui.onboarding.OnboardingViewModel";

  static OnboardingViewModel keepFieldType;
}
