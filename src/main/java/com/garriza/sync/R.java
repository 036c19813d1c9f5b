package com.garriza.sync;

public final class R {
  private R() {}
}
