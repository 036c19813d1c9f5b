package com.garriza.core.stats;

public final class R {
    private R() {}
}
