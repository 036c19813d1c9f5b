package com.garriza.core.radio;

public final class R {
    private R() {}
}
