package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the measurement config flags these files read.
 * Only the members this repository calls.
 */
public abstract class ConfigKeys {
    public static ConfigKey ENGAGEMENT_NEW;
    public static ConfigKey UPLOAD_DELAY;
    public static ConfigKey UPLOAD_INTERVAL;
    public static ConfigKey REFERRER_EXPIRY;
}
