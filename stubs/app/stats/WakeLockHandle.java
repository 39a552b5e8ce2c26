package app.stats;

/**
 * Stand-in for play-services-stats' WakeLock as TaskRunnable type 5 uses it: the lock object, tag,
 * state and waiter wake-up are private in the real class. Only the members this repository calls.
 */
public abstract class WakeLockHandle {
    public final Object lockObject = new Object();
    public String tag;
    public int state;

    public abstract boolean isHeld();

    public abstract void release();

    public abstract void notifyWaiters();
}
