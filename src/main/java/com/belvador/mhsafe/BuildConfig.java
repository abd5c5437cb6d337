package com.belvador.mhsafe;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.belvador.mhsafe";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "belvador";
    public static final int VERSION_CODE = 217;
    public static final String VERSION_NAME = "2.1.7";
}
