package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the upload worker of an UploadController.
 * Only the members this repository calls.
 */
public class UploadHandler {
    public final UploadController controller;

    public UploadHandler(UploadController controller) {
        this.controller = controller;
    }

    public void start() {
        throw new UnsupportedOperationException();
    }

    public void flush() {
        throw new UnsupportedOperationException();
    }

    public void verifyThread() {
        throw new UnsupportedOperationException();
    }
}
