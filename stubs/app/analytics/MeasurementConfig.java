package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the measurement config that AppComponents.config holds.
 * Only the members this repository calls.
 */
public interface MeasurementConfig {
    boolean supports(String appId, ConfigKey key);

    boolean isEnabled();

    void update();

    long getLong(String appId, ConfigKey key);
}
