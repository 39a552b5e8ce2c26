/*
 * Runnable that holds a ComponentHandle with a delay and an interval. When run, it posts a
 * TaskRunnable of kind 3 wrapping itself onto the owning AppComponents' task executor, so the
 * follow-up work runs there.
 */
package app.analytics;

import app.alarm.ui.TaskRunnable;
import app.maps.ComponentHandle;

public final class ScheduledTask implements Runnable {
    public final ComponentHandle context;
    public final long delayMillis;
    public final long intervalMillis;

    public ScheduledTask(ComponentHandle context, long delayMillis, long intervalMillis) {
        this.context = context;
        this.delayMillis = delayMillis;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final void run() {
        ComponentHandle context = this.context;

        // The handle's owner must be a HandlerComponent whose owner is AppComponents; otherwise
        // the casts throw ClassCastException.
        AppComponents owner = (AppComponents) ((HandlerComponent) context.owner).owner;
        TaskExecutor executor = owner.taskExecutor;
        AppComponents.checkInitialized(executor);
        executor.post(new TaskRunnable(3, this));
    }
}
