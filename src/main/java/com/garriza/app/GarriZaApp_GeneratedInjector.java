/*
 * Single-method contract for field injection into a GarriZaApp; SingletonC implements it.
 */
package com.garriza.app;

public interface GarriZaApp_GeneratedInjector {
  void injectGarriZaApp(GarriZaApp garriZaApp);
}
