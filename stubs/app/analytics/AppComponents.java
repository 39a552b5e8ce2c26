/*
 * Every static check in this stub throws UnsupportedOperationException, so code under test can use
 * only the fields and abstract members.
 */
package app.analytics;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

import measurement.TaskQueue;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the measurement component registry (its loggers, config, state and executor).
 * Only the members this repository calls.
 */
public abstract class AppComponents implements ComponentProvider {
    public TaskQueue taskQueue;
    public Clock clock;
    public Context context;
    public ComponentLogger logger;
    public MeasurementConfig config;
    public AppStateMonitor stateMonitor;
    public Storage storage;
    public EventLogger appMeasurement;
    public TaskExecutor taskExecutor;
    public String name;
    public UploadConfig uploadConfig;
    public AppMeasurement measurement;

    public abstract boolean isReady();

    public abstract EventHolder getEventHolder();

    public abstract void runTasks();

    public static void requireInitialized(Object component) {
        throw new UnsupportedOperationException();
    }

    public static void checkInitialized(Object component) {
        throw new UnsupportedOperationException();
    }

    public static void checkPresent(Object component) {
        throw new UnsupportedOperationException();
    }

    public static void checkStarted(Object component) {
        throw new UnsupportedOperationException();
    }

    public static void registerMeasurement(Object component) {
        throw new UnsupportedOperationException();
    }
}
