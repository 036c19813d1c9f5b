package com.garriza.core.vpn;

/**
 * The component implements this so it can fill the injected fields of a FilterVpnService.
 */
public interface FilterVpnService_GeneratedInjector {
  void injectFilterVpnService(FilterVpnService filterVpnService);
}
