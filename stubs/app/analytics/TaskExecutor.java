package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the measurement worker.
 * Only the members this repository calls.
 */
public interface TaskExecutor {
    void assertRunning();

    void post(Runnable runnable);
}
