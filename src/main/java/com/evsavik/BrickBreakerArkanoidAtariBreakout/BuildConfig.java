package com.evsavik.BrickBreakerArkanoidAtariBreakout;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
