package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: an upload component that keeps the upload metrics.
 * Only the members this repository calls.
 */
public class UploadComponent {
    public final UploadController controller;
    public UploadMetrics metrics;

    public UploadComponent(UploadController controller) {
        this.controller = controller;
    }

    public void start() {
        throw new UnsupportedOperationException();
    }
}
