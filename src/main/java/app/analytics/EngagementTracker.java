/*
 * Measures engaged time on the elapsed-realtime clock and reports it as an _e event carrying an
 * _et parameter. The constructor seeds startTime and lastTimeMillis with the current elapsed time.
 * logUserEngagement compares an end time with startTime. If enough time passed or the caller
 * forces it, it logs the span, resets startTime and re-arms pendingRunnable for an hour later.
 * That runnable calls back into logUserEngagement, so each recorded report schedules the next one.
 */
package app.analytics;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.internal.measurement.Z2_2;
import com.google.android.gms.internal.measurement.a3_2;

public final class EngagementTracker {
    public final HandlerComponent host;
    /**
     * Start of the span checked against the 1000 ms threshold; reset to endTime each time
     * engagement is recorded.
     */
    public long startTime;
    public final DelayedRunnable pendingRunnable;
    /**
     * End of the last reported span; updated only when z2 is false.
     */
    public long lastTimeMillis;

    public EngagementTracker(HandlerComponent host) {
        this.host = host;
        this.pendingRunnable = new DelayedRunnable(this, (AppComponents) host.owner, 0);
        AppComponents owner = (AppComponents) host.owner;
        owner.clock.getClass();
        long now = SystemClock.elapsedRealtime();
        this.startTime = now;
        this.lastTimeMillis = startTime;
    }

    /**
     * z forces recording under 1000 ms. z2 skips the lastTimeMillis update and the _e event but
     * still resets startTime and reschedules. Returns true only when the span is recorded.
     */
    public final boolean logUserEngagement(boolean z, boolean z2, long endTime) {
        HandlerComponent h0 = host;
        h0.checkEnabled();
        h0.checkReady();
        Z2_2 z3 = Z2_2.l;
        ((a3_2) z3.k.zza()).getClass();
        boolean x = false;

        AppComponents owner = (AppComponents) h0.owner;
        long startTime;
        ConfigKey engagementNewKey = ConfigKeys.ENGAGEMENT_NEW;
        // Under ENGAGEMENT_NEW, the wall-clock stamp is written only when the owner is ready;
        // otherwise it is written on every call.
        boolean supportsNew = owner.config.supports(null, engagementNewKey);

        if (supportsNew) {
            boolean ready = owner.isReady();
            if (ready) {
                AppStateMonitor stateMonitor = owner.stateMonitor;
                AppComponents.checkPresent(stateMonitor);
                owner.clock.getClass();
                long wallClock = System.currentTimeMillis();
                stateMonitor.lastTimestamp.set(wallClock);
            }
        } else {
            AppStateMonitor stateMonitor = owner.stateMonitor;
            AppComponents.checkPresent(stateMonitor);
            owner.clock.getClass();
            long wallClock = System.currentTimeMillis();
            stateMonitor.lastTimestamp.set(wallClock);
        }

        // Example: startTime 5000 and endTime 5800 give 800, so without z the else branch logs the
        // short span and nothing is sent.
        startTime = endTime - this.startTime;
        if (z || startTime >= 1000L) {
            if (!z2) {
                long prevTime = lastTimeMillis;
                // The reported span is measured from lastTimeMillis, not startTime: lastTimeMillis
                // 2000 and endTime 9000 report 7000.
                startTime = endTime - prevTime;
                lastTimeMillis = endTime;
            }

            ComponentLogger logger = owner.logger;
            AppComponents.checkInitialized(logger);
            Long valLong = startTime;
            logger.verbose.logValue("Recording user engagement, ms", valLong);
            Bundle engagementParams = new Bundle();
            engagementParams.putLong("_et", startTime);
            boolean enabled = owner.config.isEnabled();
            Storage storage = owner.storage;
            AppComponents.checkStarted(storage);
            // The storage bundle built with the inverse of config.isEnabled is merged with the _et
            // params before the event goes out.
            MeasurementUtils.mergeParams(storage.build(!enabled), engagementParams, true);

            if (!z2) {
                EventLogger client = owner.appMeasurement;
                AppComponents.checkStarted(client);
                client.logEvent("auto", "_e", engagementParams);
            }

            startTime = endTime;
            this.startTime = startTime;

            DeferredTask task = pendingRunnable;
            // Cancelling before scheduling leaves one pending run, 3600000 ms (one hour) after
            // this report.
            task.cancel();
            long delayMs = 3600000L;
            task.schedule(delayMs);
            x = true;
        } else {
            ComponentLogger logger = owner.logger;
            AppComponents.checkInitialized(logger);
            Long valLong = startTime;
            logger.verbose.logValue("Screen exposed for less than 1000 ms. Event not sent. time", valLong);
        }

        return x;
    }
}
