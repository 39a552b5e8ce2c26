/*
 * Measurement component whose event handler does nothing and whose template name is
 * TrackerHandler; its static list gathers Runnables that runPendingTasks executes once, holding
 * the class lock.
 */
package analytics;

import com.google.android.gms.internal.gtm.zzbx;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

public final class DeferredRunnables extends BaseMeasurement {
    /**
     * Becomes null after the first successful run, so later runPendingTasks calls do nothing and
     * code adding to it must expect null.
     */
    public static ArrayList pendingTasks = new ArrayList();

    public DeferredRunnables(zzbx source) {
        super(source);
        new HashSet();
    }

    public static void runPendingTasks() {
        synchronized (DeferredRunnables.class) {
            ArrayList arrayList = pendingTasks;
            if (arrayList != null) {
                Iterator it = arrayList.iterator();
                // Tasks run in insertion order on the calling thread; an exception from one skips
                // the rest and leaves the list non-null.
                while (it.hasNext()) {
                    ((Runnable) it.next()).run();
                }
                pendingTasks = null;
            }
        }
    }

    @Override // analytics.BaseMeasurement
    public final void handleEvent(NotificationBuilderWithBuilderAccessor hit) {
    }

    @Override // analytics.BaseMeasurement
    public final String getCompatTemplate() {
        return "TrackerHandler";
    }
}
