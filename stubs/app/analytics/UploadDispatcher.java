package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the upload dispatcher of an UploadController.
 * Only the members this repository calls.
 */
public class UploadDispatcher {
    public final UploadController controller;

    public UploadDispatcher(UploadController controller, int kind) {
        this.controller = controller;
    }

    public void start() {
        throw new UnsupportedOperationException();
    }
}
