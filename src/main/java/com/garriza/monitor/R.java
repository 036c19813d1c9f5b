package com.garriza.monitor;

public final class R {
  private R() { }

  public static final class drawable {
    public static int ic_stat_monitor = 2131165368;

    private drawable() { }
  }

  public static final class string {
    public static int monitor_channel_desc = 2131689632;

    public static int monitor_channel_name = 2131689633;

    public static int notif_line = 2131689698;

    public static int notif_tracking = 2131689699;

    public static int notif_tracking_and_blocking = 2131689700;

    private string() { }
  }
}
