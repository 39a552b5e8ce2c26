package wrappers;

/**
 * Stand-in for the gms wrapper runnable that MainThreadExecutor kind 1 hands to its
 * ExecutorService: it runs the wrapped runnable.
 */
public class WrappedRunnable implements Runnable {
    public final Runnable runnable;

    public WrappedRunnable(Runnable runnable, int kind) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
