/*
 * Deferred task that runs one of two actions on its target, chosen by kind. Kind 0 records user
 * engagement on an EngagementTracker up to now and stamps the event holder's last-event time. Any
 * other kind clears an UploadScheduler's schedules and starts an upload through the scheduler's
 * host.
 */
package app.analytics;

import android.os.SystemClock;

public final class DelayedRunnable extends DeferredTask {
    public final int kind;
    public final Object target;

    public DelayedRunnable(Object target, ComponentProvider owner, int kind) {
        super(owner);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                EngagementTracker tracker = (EngagementTracker) target;

                tracker.host.checkEnabled();
                HandlerComponent h0 = tracker.host;
                ((AppComponents) h0.owner).clock.getClass();
                long now = SystemClock.elapsedRealtime();
                // With both flags false, the span is measured from the tracker's last time, and an
                // _e event is sent only if at least 1000 ms passed.
                tracker.logUserEngagement(false, false, now);
                AppComponents owner = (AppComponents) h0.owner;
                EventHolder holder = owner.getEventHolder();
                owner.clock.getClass();
                holder.setLastEvent(SystemClock.elapsedRealtime());
                return;

            default:
                UploadScheduler scheduler = (UploadScheduler) target;

                // Unscheduling first clears the alarm, the job and this same runnable before the
                // upload begins.
                scheduler.unschedule();
                ComponentLogger logger = ((AppComponents) scheduler.owner).logger;
                AppComponents.checkInitialized(logger);
                logger.verbose.log("Starting upload from DelayedRunnable");
                scheduler.host.startUpload();
                return;
        }
    }
}
