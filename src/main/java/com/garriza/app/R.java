package com.garriza.app;

public final class R {
  private R() {}

  public static final class string {
    public static int app_name = 2131689500;
    private string() {}
  }

  public static final class style {
    public static int Theme_GarriZa = 2131755590;
    private style() {}
  }

  public static final class drawable {
    public static int ic_launcher_foreground = 2131165359;
    private drawable() {}
  }

  public static final class color {
    public static int ic_launcher_bg = 2131034247;
    public static int seed = 2131034918;
    private color() {}
  }
}
