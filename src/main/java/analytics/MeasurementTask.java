/*
 * FutureTask wrapper that reports a failed job before recording it: the owning AnalyticsContext's
 * uncaught handler receives the exception when one is set, otherwise it is logged at error level
 * under the GAv4 tag.
 */
package analytics;

import android.util.Log;

import java.util.concurrent.FutureTask;

public final class MeasurementTask extends FutureTask {
    public final MeasurementExecutor owner;

    public MeasurementTask(MeasurementExecutor executor, Runnable runnable, Object obj) {
        super(runnable, obj);
        this.owner = executor;
    }

    @Override // java.util.concurrent.FutureTask
    public final void setException(Throwable th) {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.owner.tracker.uncaughtHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
        } else if (Log.isLoggable("GAv4", 6)) {
            String failure = String.valueOf(th);
            StringBuilder sb = new StringBuilder(failure.length() + 39);
            sb.append("MeasurementExecutor: job failed with ");
            sb.append(failure);
            Log.e("GAv4", sb.toString());
        }
        // The exception is still stored, so get() on the future throws ExecutionException even
        // after the handler ran.
        super.setException(th);
    }
}
