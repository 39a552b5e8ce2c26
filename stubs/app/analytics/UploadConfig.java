package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the upload config of an UploadController.
 * Only the members this repository calls.
 */
public abstract class UploadConfig {
    public UploadSession session;

    public abstract boolean isAllowed();
}
