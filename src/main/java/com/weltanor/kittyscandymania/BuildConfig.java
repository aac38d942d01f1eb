package com.weltanor.kittyscandymania;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
