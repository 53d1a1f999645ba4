package com.pr.zpzkhd;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
