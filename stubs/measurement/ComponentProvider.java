package measurement;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

import app.analytics.ComponentLogger;

/**
 * Stand-in for the Google Analytics v4 / measurement component provider that
 * analytics.BaseMeasurement implements (library internals, not served here).
 */
public interface ComponentProvider {
    Clock getTimeSource();

    TaskQueue getTaskQueue();

    Context getContext();

    ComponentState getComponentState();

    ComponentLogger getLogger();
}
