package com.lh.ihrss.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
