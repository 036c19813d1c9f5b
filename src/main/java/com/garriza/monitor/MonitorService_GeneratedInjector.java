/*
 * Declares one method taking a MonitorService, through which member injection is requested.
 */
package com.garriza.monitor;

public interface MonitorService_GeneratedInjector {
  void injectMonitorService(MonitorService monitorService);
}
