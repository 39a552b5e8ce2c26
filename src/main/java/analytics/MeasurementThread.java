/*
 * Worker thread that lowers its own priority to niceness 10 before running its task.
 */
package analytics;

public final class MeasurementThread extends Thread {
    public MeasurementThread(Runnable runnable, String str) {
        super(runnable, str);
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        android.os.Process.setThreadPriority(10);
        super.run();
    }
}
