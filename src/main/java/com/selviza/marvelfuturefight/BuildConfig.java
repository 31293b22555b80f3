package com.selviza.marvelfuturefight;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
