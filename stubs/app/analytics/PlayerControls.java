package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the client-side holder of an UploadController that ClientCallable kind 1 runs.
 * Only the members this repository calls.
 */
public abstract class PlayerControls {
    public UploadController controller;
}
