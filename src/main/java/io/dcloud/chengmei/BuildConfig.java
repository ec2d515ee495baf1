package io.dcloud.chengmei;

/**
 * 自动生成 BuildConfig
 */
public final class BuildConfig {

    /**
     * debug mode
     */
    public static final boolean DEBUG = false;

    /**
     * application id
     */
    public static final String APPLICATION_ID = "io.dcloud.chengmei";

    /**
     * build type
     */
    public static final String BUILD_TYPE = "release";

    /**
     * flavor
     */
    public static final String FLAVOR = "youxue";

    /**
     * version code
     */
    public static final int VERSION_CODE = 24;

    /**
     * version name
     */
    public static final String VERSION_NAME = "2.2.0";
}
