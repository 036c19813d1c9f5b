/*
 * Makes a new MonitorLiveState with its no-argument constructor on each get(), while create()
 * always returns one shared factory held in a lazily initialised holder class.
 */
package com.garriza.data.live;

import dagger.internal.Factory;

public final class MonitorLiveState_Factory implements Factory<MonitorLiveState> {
  @Override
  public MonitorLiveState get() {
    return newInstance();
  }

  public static MonitorLiveState_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MonitorLiveState newInstance() {
    return new MonitorLiveState();
  }

  private static final class InstanceHolder {
    static final MonitorLiveState_Factory INSTANCE = new MonitorLiveState_Factory();
  }
}
