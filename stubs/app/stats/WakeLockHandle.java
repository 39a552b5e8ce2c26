package app.stats;

/**
 * Stand-in for play-services-stats' WakeLock (not served here), as TaskRunnable type 5 uses it.
 * Only the members this repository calls.
 */
public abstract class WakeLockHandle {
    public final Object lockObject = new Object();
    public String tag;
    public int state;

    public abstract boolean isHeld();

    public abstract void release();

    public abstract void notifyWaiters();
}
