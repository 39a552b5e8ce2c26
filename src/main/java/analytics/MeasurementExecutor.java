/*
 * Single-thread executor for measurement jobs: one worker made by MeasurementThreadFactory, an
 * unbounded queue, and a one-minute idle timeout that lets even the core thread exit. Runnables
 * passed to submit are wrapped in MeasurementTask so failures reach the owning AnalyticsContext's
 * handler.
 */
package analytics;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MeasurementExecutor extends ThreadPoolExecutor {
    public final AnalyticsContext tracker;

    public MeasurementExecutor(AnalyticsContext analyticsContext) {
        super(1, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue());
        this.tracker = analyticsContext;
        setThreadFactory(new MeasurementThreadFactory());
        allowCoreThreadTimeOut(true);
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    public final RunnableFuture newTaskFor(Runnable runnable, Object obj) {
        return new MeasurementTask(this, runnable, obj);
    }
}
