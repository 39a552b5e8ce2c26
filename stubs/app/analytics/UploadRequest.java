package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the upload request of an UploadController.
 * Only the members this repository calls.
 */
public class UploadRequest {
    public final UploadController controller;
    public UploadSession session;

    public UploadRequest(UploadController controller) {
        this.controller = controller;
    }
}
