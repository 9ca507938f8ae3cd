package com.velrelia.nearme.gamecenter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
