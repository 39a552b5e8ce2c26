package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the stored config of one app.
 * Only the members this repository calls.
 */
public interface AppConfig {
    String getVersionName();

    long getVersionCode();

    long getDynamiteVersion();
}
