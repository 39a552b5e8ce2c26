package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the upload metrics; a timestamp of 0 means none was recorded.
 * Only the members this repository calls.
 */
public class UploadMetrics {
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
