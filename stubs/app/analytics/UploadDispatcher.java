package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the upload dispatcher of an UploadController.
 * Only the members this repository calls.
 */
public class UploadDispatcher {
    public final UploadController controller;
    public final int kind;

    public UploadDispatcher(UploadController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    public void start() {
        throw new UnsupportedOperationException();
    }
}
