package com.pelvetor.agesignals;

public final class R {
    private R() {
    }
}
