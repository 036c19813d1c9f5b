/*
 * Fills fourteen fields of an already constructed MonitorService with objects drawn from
 * providers: the live state, seven DAOs, the stats repository, the telephony monitor, preferences,
 * usage access, the cap alert manager and the sync scheduler. The injector keeps one provider per
 * field, all set once in the constructor. injectMembers calls get() on each provider in a fixed
 * order and hands the result to a matching static setter that assigns the field directly. Because
 * assignment happens after construction, code in the service that reads these fields before
 * injectMembers runs sees whatever they held beforehand.
 */
package com.garriza.monitor;

import com.garriza.core.radio.TelephonyMonitor;
import com.garriza.core.stats.CapAlertManager;
import com.garriza.core.stats.NetworkStatsRepository;
import com.garriza.core.stats.UsageAccess;
import com.garriza.data.db.dao.CellFixDao;
import com.garriza.data.db.dao.CyclePolicyDao;
import com.garriza.data.db.dao.GapDao;
import com.garriza.data.db.dao.HeartbeatDao;
import com.garriza.data.db.dao.MbEventDao;
import com.garriza.data.db.dao.RatSwitchDao;
import com.garriza.data.db.dao.SignalSampleDao;
import com.garriza.data.live.MonitorLiveState;
import com.garriza.data.prefs.AppPreferences;
import com.garriza.sync.SyncScheduler;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MonitorService_MembersInjector implements MembersInjector<MonitorService> {
  /**
   * Each provider is stored unchanged and is read only inside injectMembers, exactly once per
   * injection.
   */
  private final Provider<MonitorLiveState> liveProvider;

  private final Provider<MbEventDao> mbEventDaoProvider;

  private final Provider<RatSwitchDao> ratSwitchDaoProvider;

  private final Provider<GapDao> gapDaoProvider;

  private final Provider<HeartbeatDao> heartbeatDaoProvider;

  private final Provider<SignalSampleDao> signalSampleDaoProvider;

  private final Provider<CellFixDao> cellFixDaoProvider;

  private final Provider<CyclePolicyDao> cyclePolicyDaoProvider;

  private final Provider<NetworkStatsRepository> statsProvider;

  private final Provider<TelephonyMonitor> radioProvider;

  private final Provider<AppPreferences> prefsProvider;

  private final Provider<UsageAccess> usageAccessProvider;

  private final Provider<CapAlertManager> capAlertsProvider;

  private final Provider<SyncScheduler> syncSchedulerProvider;

  /**
   * Nothing links the constructor parameters, fields, create overloads, injectMembers and the
   * static setters except matching names and positions. Adding or removing a dependency means
   * editing all of them together.
   */
  public MonitorService_MembersInjector(Provider<MonitorLiveState> liveProvider,
      Provider<MbEventDao> mbEventDaoProvider, Provider<RatSwitchDao> ratSwitchDaoProvider,
      Provider<GapDao> gapDaoProvider, Provider<HeartbeatDao> heartbeatDaoProvider,
      Provider<SignalSampleDao> signalSampleDaoProvider, Provider<CellFixDao> cellFixDaoProvider,
      Provider<CyclePolicyDao> cyclePolicyDaoProvider, Provider<NetworkStatsRepository> statsProvider,
      Provider<TelephonyMonitor> radioProvider, Provider<AppPreferences> prefsProvider,
      Provider<UsageAccess> usageAccessProvider, Provider<CapAlertManager> capAlertsProvider,
      Provider<SyncScheduler> syncSchedulerProvider) {
    this.liveProvider = liveProvider;
    this.mbEventDaoProvider = mbEventDaoProvider;
    this.ratSwitchDaoProvider = ratSwitchDaoProvider;
    this.gapDaoProvider = gapDaoProvider;
    this.heartbeatDaoProvider = heartbeatDaoProvider;
    this.signalSampleDaoProvider = signalSampleDaoProvider;
    this.cellFixDaoProvider = cellFixDaoProvider;
    this.cyclePolicyDaoProvider = cyclePolicyDaoProvider;
    this.statsProvider = statsProvider;
    this.radioProvider = radioProvider;
    this.prefsProvider = prefsProvider;
    this.usageAccessProvider = usageAccessProvider;
    this.capAlertsProvider = capAlertsProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
  }

  /**
   * Returns the result typed as MembersInjector, so callers depend only on that interface.
   */
  public static MembersInjector<MonitorService> create(Provider<MonitorLiveState> liveProvider,
      Provider<MbEventDao> mbEventDaoProvider, Provider<RatSwitchDao> ratSwitchDaoProvider,
      Provider<GapDao> gapDaoProvider, Provider<HeartbeatDao> heartbeatDaoProvider,
      Provider<SignalSampleDao> signalSampleDaoProvider, Provider<CellFixDao> cellFixDaoProvider,
      Provider<CyclePolicyDao> cyclePolicyDaoProvider, Provider<NetworkStatsRepository> statsProvider,
      Provider<TelephonyMonitor> radioProvider, Provider<AppPreferences> prefsProvider,
      Provider<UsageAccess> usageAccessProvider, Provider<CapAlertManager> capAlertsProvider,
      Provider<SyncScheduler> syncSchedulerProvider) {
    return new MonitorService_MembersInjector(liveProvider, mbEventDaoProvider, ratSwitchDaoProvider, gapDaoProvider, heartbeatDaoProvider, signalSampleDaoProvider, cellFixDaoProvider, cyclePolicyDaoProvider, statsProvider, radioProvider, prefsProvider, usageAccessProvider, capAlertsProvider, syncSchedulerProvider);
  }

  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider before building the same
   * injector. Arguments keep the positions they have in the other overload.
   */
  public static MembersInjector<MonitorService> create(
      javax.inject.Provider<MonitorLiveState> liveProvider,
      javax.inject.Provider<MbEventDao> mbEventDaoProvider,
      javax.inject.Provider<RatSwitchDao> ratSwitchDaoProvider,
      javax.inject.Provider<GapDao> gapDaoProvider,
      javax.inject.Provider<HeartbeatDao> heartbeatDaoProvider,
      javax.inject.Provider<SignalSampleDao> signalSampleDaoProvider,
      javax.inject.Provider<CellFixDao> cellFixDaoProvider,
      javax.inject.Provider<CyclePolicyDao> cyclePolicyDaoProvider,
      javax.inject.Provider<NetworkStatsRepository> statsProvider,
      javax.inject.Provider<TelephonyMonitor> radioProvider,
      javax.inject.Provider<AppPreferences> prefsProvider,
      javax.inject.Provider<UsageAccess> usageAccessProvider,
      javax.inject.Provider<CapAlertManager> capAlertsProvider,
      javax.inject.Provider<SyncScheduler> syncSchedulerProvider) {
    return new MonitorService_MembersInjector(Providers.asDaggerProvider(liveProvider), Providers.asDaggerProvider(mbEventDaoProvider), Providers.asDaggerProvider(ratSwitchDaoProvider), Providers.asDaggerProvider(gapDaoProvider), Providers.asDaggerProvider(heartbeatDaoProvider), Providers.asDaggerProvider(signalSampleDaoProvider), Providers.asDaggerProvider(cellFixDaoProvider), Providers.asDaggerProvider(cyclePolicyDaoProvider), Providers.asDaggerProvider(statsProvider), Providers.asDaggerProvider(radioProvider), Providers.asDaggerProvider(prefsProvider), Providers.asDaggerProvider(usageAccessProvider), Providers.asDaggerProvider(capAlertsProvider), Providers.asDaggerProvider(syncSchedulerProvider));
  }

  /**
   * Calling this a second time on the same service reassigns every field with fresh get() results.
   * Whether two services end up sharing an object depends only on what each provider returns.
   */
  @Override
  public void injectMembers(MonitorService instance) {
    // Steps run top to bottom, and no setter reads another field. The order therefore matters only
    // when a provider throws: fields assigned before it stay set and those after it are left
    // untouched.
    injectLive(instance, liveProvider.get());
    injectMbEventDao(instance, mbEventDaoProvider.get());
    injectRatSwitchDao(instance, ratSwitchDaoProvider.get());
    injectGapDao(instance, gapDaoProvider.get());
    injectHeartbeatDao(instance, heartbeatDaoProvider.get());
    injectSignalSampleDao(instance, signalSampleDaoProvider.get());
    injectCellFixDao(instance, cellFixDaoProvider.get());
    injectCyclePolicyDao(instance, cyclePolicyDaoProvider.get());
    injectStats(instance, statsProvider.get());
    injectRadio(instance, radioProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectUsageAccess(instance, usageAccessProvider.get());
    injectCapAlerts(instance, capAlertsProvider.get());
    injectSyncScheduler(instance, syncSchedulerProvider.get());
  }

  /**
   * Each static inject method below assigns one field with no null check or validation. A null
   * argument is simply stored, and a field can be set this way without any provider.
   */
  public static void injectLive(MonitorService instance, MonitorLiveState live) {
    instance.live = live;
  }

  public static void injectMbEventDao(MonitorService instance, MbEventDao mbEventDao) {
    instance.mbEventDao = mbEventDao;
  }

  public static void injectRatSwitchDao(MonitorService instance, RatSwitchDao ratSwitchDao) {
    instance.ratSwitchDao = ratSwitchDao;
  }

  public static void injectGapDao(MonitorService instance, GapDao gapDao) {
    instance.gapDao = gapDao;
  }

  public static void injectHeartbeatDao(MonitorService instance, HeartbeatDao heartbeatDao) {
    instance.heartbeatDao = heartbeatDao;
  }

  public static void injectSignalSampleDao(MonitorService instance,
      SignalSampleDao signalSampleDao) {
    instance.signalSampleDao = signalSampleDao;
  }

  public static void injectCellFixDao(MonitorService instance, CellFixDao cellFixDao) {
    instance.cellFixDao = cellFixDao;
  }

  public static void injectCyclePolicyDao(MonitorService instance, CyclePolicyDao cyclePolicyDao) {
    instance.cyclePolicyDao = cyclePolicyDao;
  }

  public static void injectStats(MonitorService instance, NetworkStatsRepository stats) {
    instance.stats = stats;
  }

  public static void injectRadio(MonitorService instance, TelephonyMonitor radio) {
    instance.radio = radio;
  }

  public static void injectPrefs(MonitorService instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectUsageAccess(MonitorService instance, UsageAccess usageAccess) {
    instance.usageAccess = usageAccess;
  }

  public static void injectCapAlerts(MonitorService instance, CapAlertManager capAlerts) {
    instance.capAlerts = capAlerts;
  }

  /**
   * This is the last step injectMembers performs, so once the scheduler is assigned every other
   * field has been assigned as well.
   */
  public static void injectSyncScheduler(MonitorService instance, SyncScheduler syncScheduler) {
    instance.syncScheduler = syncScheduler;
  }
}
