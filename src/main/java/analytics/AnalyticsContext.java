/*
 * Holds the application context for measurement work and owns a single-thread MeasurementExecutor
 * whose workers are MeasurementThread instances, which checkWorkerThread tests for by type.
 * MeasurementTask reads uncaughtHandler here whenever a job fails, so setting it redirects job
 * exceptions.
 */
package analytics;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

import com.google.android.gms.internal.gtm.zzax;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AnalyticsContext {
    public static volatile AnalyticsContext instance;
    public final Context context;
    public final MeasurementExecutor executor;
    public volatile zzax service;
    public Thread.UncaughtExceptionHandler uncaughtHandler;

    public AnalyticsContext(Context context) {
        // Only the application context is kept, so holding this object never keeps a short-lived
        // context such as an Activity alive; a null result fails the precondition.
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.context = applicationContext;
        this.executor = new MeasurementExecutor(this);
        new CopyOnWriteArrayList();
        new ServiceConnectionHandler();
    }

    public static void checkWorkerThread() {
        if (!(Thread.currentThread() instanceof MeasurementThread)) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
