/*
 * Empty final class with no fields, methods or behavior.
 */
package com.garriza.app;

public final class GarriZaApp_ComponentTreeDeps {
}
