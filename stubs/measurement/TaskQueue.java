package measurement;

/**
 * Stand-in for the measurement task queue that analytics.BaseMeasurement flushes (library
 * internals, not served here).
 */
public interface TaskQueue {
    void flush();
}
