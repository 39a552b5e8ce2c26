package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: a runnable that is scheduled on the measurement handler; scheduledAt is 0 while it is not scheduled.
 * Only the members this repository calls.
 */
public abstract class DeferredTask {
    public final ComponentProvider provider;
    public long scheduledAt;

    public DeferredTask(ComponentProvider provider) {
        this.provider = provider;
    }

    public abstract void execute();

    public void cancel() {
        throw new UnsupportedOperationException();
    }

    public void schedule(long delayMillis) {
        throw new UnsupportedOperationException();
    }
}
