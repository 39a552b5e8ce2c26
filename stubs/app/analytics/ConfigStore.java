package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the app config store of an UploadController.
 * Only the members this repository calls.
 */
public interface ConfigStore {
    AppConfig lookup(String packageName);
}
