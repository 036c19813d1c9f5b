/*
 * Single-method contract for field injection into a MainActivity; ActivityC implements it.
 */
package com.garriza.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
