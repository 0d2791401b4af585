package studio.obnodex.numberroadapp;

public final class BuildConfig {
    /**
     * An identifier that is by convention unique for a Build configuration.
     * In Google Play, application id is synonymous with package name.
     */
    public static final String APPLICATION_ID = "studio.obnodex.numberroadapp";
    /**
     * Whether debug properties should be enabled for a Build configuration.
     */
    public static final boolean DEBUG = false;
    /**
     * The name of a Build configuration, such as "mockRelease", "demoDebug" or "release".
     */
    public static final String BUILD_TYPE = "release";
    /**
     * An integer intended to serve as a version number, incremented each release.
     */
    public static final int VERSION_CODE = 14;
    /**
     * A string intended to be displayed in apps as a version, such as "1.0" or "3.4b1".
     */
    public static final String VERSION_NAME = "2.5";
}
