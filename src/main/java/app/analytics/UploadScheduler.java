/*
 * Schedules and cancels measurement uploads through three mechanisms. Short delays also arm an
 * in-process DelayedRunnable. API 24 and up uses a JobScheduler job, and older releases use an
 * inexact repeating AlarmManager broadcast. schedule calls unschedule before setting anything, so
 * a new request replaces any earlier alarm, job or runnable, and unschedule cancels all three. The
 * job id is derived once from the package name, and getPendingIntent rebuilds an identical
 * broadcast each time, so cancels match what was set. onInitialize cancels any alarm and job
 * already registered under those identities.
 */
package app.analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.os.UserHandle;
import android.util.Log;

import app.util.PackageChecks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class UploadScheduler extends AnalyticsComponent {
    /**
     * Null when the alarm service is unavailable; each use checks for null first.
     */
    public final AlarmManager alarmManager;
    /**
     * Computed and cached by getJobId; null until its first call.
     */
    public Integer jobId;
    /**
     * Created on demand by getUploadRunnable with kind 1, so running it starts an upload.
     */
    public DelayedRunnable pendingRunnable;

    public UploadScheduler(UploadController controller) {
        super(controller);
        AppComponents components = (AppComponents) this.owner;
        Context context = components.context;
        Object system = context.getSystemService("alarm");
        this.alarmManager = (AlarmManager) system;
    }

    @Override
    public final void onInitialize() {
        AlarmManager alarmManager = this.alarmManager;
        if (alarmManager != null) {
            PendingIntent pi = getPendingIntent();
            alarmManager.cancel(pi);
        }

        int version = Build.VERSION.SDK_INT;
        int minJobScheduler = 24;
        // JobScheduler is touched only on API 24 or higher, the same range in which schedule
        // creates jobs.
        if (version >= minJobScheduler) {
            AppComponents components = (AppComponents) this.owner;
            Context context = components.context;
            Object object = context.getSystemService("jobscheduler");
            JobScheduler scheduler = (JobScheduler) object;
            if (scheduler != null) {
                int jobId = getJobId();
                scheduler.cancel(jobId);
            }
        }
    }

    /**
     * Example: package com.example.app hashes the string measurementcom.example.app. String
     * hashing is deterministic, so the same package always gets the same id and can cancel a job
     * set by another run.
     */
    public final int getJobId() {
        boolean hasId = this.jobId != null;
        if (!hasId) {
            AppComponents components = (AppComponents) this.owner;
            Context context = components.context;
            String packageName = context.getPackageName();
            String base = "measurement";
            String full = base.concat(String.valueOf(packageName));
            int hash = full.hashCode();
            jobId = hash;
        }
        return jobId;
    }

    /**
     * Request code 0, the fixed receiver class and the UPLOAD action give every call the same
     * PendingIntent identity. AlarmManager.cancel needs that identity to match the alarm that was
     * set.
     */
    public final PendingIntent getPendingIntent() {
        AppComponents components = (AppComponents) this.owner;
        Context context = components.context;
        int flags = com.google.android.gms.internal.measurement.D.a;
        Intent intent = new Intent();
        Intent pkgIntent = intent.setClassName(context, "com.google.android.gms.measurement.AppMeasurementReceiver");
        String action = "com.google.android.gms.measurement.UPLOAD";
        Intent actionIntent = pkgIntent.setAction(action);
        int requestCode = 0;
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, requestCode, actionIntent, flags);
        return pendingIntent;
    }

    /**
     * Reuses one DelayedRunnable, so cancel and the scheduledAt check always act on the same task.
     */
    public final DeferredTask getUploadRunnable() {
        DeferredTask task = pendingRunnable;
        boolean hasTask = task != null;
        if (!hasTask) {
            AppComponents owner = host.components;
            DelayedRunnable delayedRunnable = new DelayedRunnable(this, owner, 1);
            pendingRunnable = delayedRunnable;
        }
        return pendingRunnable;
    }

    /**
     * millis is the delay from now, in milliseconds, used for the runnable, the job latency and
     * the alarm's first trigger.
     */
    public final void schedule(long millis) {
        assertInitialized();

        AppComponents components = (AppComponents) this.owner;
        components.getClass();

        Context context = components.context;
        // A disabled receiver or service is only logged as a warning; scheduling still goes ahead.
        boolean receiverEnabled = MeasurementUtils.isReceiverEnabled(context);
        if (!receiverEnabled) {
            ComponentLogger logger = components.logger;
            AppComponents.checkInitialized(logger);
            String receiverMsg = "Receiver not registered/enabled";
            logger.warning.log(receiverMsg);
        }
        boolean serviceEnabled = MeasurementUtils.isServiceEnabled(context);
        if (!serviceEnabled) {
            ComponentLogger logger = components.logger;
            AppComponents.checkInitialized(logger);
            String serviceMsg = "Service not registered/enabled";
            logger.warning.log(serviceMsg);
        }

        // Clearing first makes each call replace earlier schedules rather than add to them.
        unschedule();
        ComponentLogger logger2 = components.logger;
        AppComponents.checkInitialized(logger2);
        Long timeoutObj = Long.valueOf(millis);
        logger2.verbose.logValue("Scheduling upload, millis", timeoutObj);
        components.clock.getClass();
        long now = SystemClock.elapsedRealtime();
        // endTime is on the elapsed-realtime clock and serves only as the first alarm trigger.
        long endTime = millis + now;

        ConfigKey uploadDelayKey = ConfigKeys.UPLOAD_DELAY;
        // Delays shorter than UPLOAD_DELAY, floored at 0, also arm the runnable when its
        // scheduledAt is 0. Example: with UPLOAD_DELAY 5000, millis 2000 arms it for 2000 ms and
        // millis 8000 does not.
        long defaultDelay = ((Long) uploadDelayKey.get(null)).longValue();
        long base = 0L;
        long minTimeRaw = Math.max(base, defaultDelay);
        boolean isFasterThanDelay = millis < minTimeRaw;
        if (isFasterThanDelay) {
            DeferredTask runnable = getUploadRunnable();
            boolean isZero = runnable.scheduledAt == 0;
            if (isZero) {
                getUploadRunnable().schedule(millis);
            }
        }

        int sdk = Build.VERSION.SDK_INT;
        int jobMinSdk = 24;
        if (sdk >= jobMinSdk) {
            Context jobContext = components.context;
            String serviceName = "com.google.android.gms.measurement.AppMeasurementJobService";
            ComponentName componentName = new ComponentName(jobContext, serviceName);
            int jobId = getJobId();
            PersistableBundle extras = new PersistableBundle();
            String extraKey = "action";
            String extraVal = "com.google.android.gms.measurement.UPLOAD";
            extras.putString(extraKey, extraVal);
            JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
            JobInfo.Builder latencyBuilder = builder.setMinimumLatency(millis);
            // The job may run from millis after scheduling and must run by twice that. Example:
            // millis 60000 gives a 60000 ms minimum latency and a 120000 ms deadline.
            long deadlineExtra = millis + millis;
            JobInfo.Builder deadlineBuilder = latencyBuilder.setOverrideDeadline(deadlineExtra);
            JobInfo.Builder extrasBuilder = deadlineBuilder.setExtras(extras);
            JobInfo info = extrasBuilder.build();
            Method method = com.google.android.gms.internal.measurement.E_2.a;
            Object jobSchedulerObj = jobContext.getSystemService("jobscheduler");
            JobScheduler scheduler = (JobScheduler) jobSchedulerObj;
            scheduler.getClass();
            Method compatMethod = com.google.android.gms.internal.measurement.E_2.a;
            // The reflective path runs only when E_2.a holds a method and PackageChecks.statusOf
            // returns 0. Otherwise the job goes straight to JobScheduler.schedule.
            boolean useCompat = compatMethod != null;
            boolean isGmsCore = true;
            if (useCompat) {
                int gmsVersion = PackageChecks.statusOf(jobContext);
                if (gmsVersion != 0) {
                    isGmsCore = false;
                }
                useCompat = isGmsCore;
            }
            if (useCompat) {
                Method getMyUserIdMethod = com.google.android.gms.internal.measurement.E_2.b;
                int myUserId = 0;
                boolean hasGetMyUserId = getMyUserIdMethod != null;
                if (hasGetMyUserId) {
                    Class userHandleClass = UserHandle.class;
                    Object[] args = null;
                    try {
                        // For a static method the first argument to invoke is ignored. If the call
                        // fails or returns null, the user id stays 0.
                        Object result = getMyUserIdMethod.invoke(userHandleClass, args);
                        Integer userIdInt = (Integer) result;
                        if (userIdInt != null) {
                            myUserId = userIdInt.intValue();
                        }
                    } catch (IllegalAccessException | InvocationTargetException userIdErr) {
                        // Level 6 is Log.ERROR.
                        int logLevel = 6;
                        boolean isLoggable = Log.isLoggable("JobSchedulerCompat", logLevel);
                        if (isLoggable) {
                            String logMsg = "myUserId invocation illegal";
                            Log.e("JobSchedulerCompat", logMsg, userIdErr);
                        }
                    }
                }
                // The arguments are the job, the package com.google.android.gms, the user id and
                // the tag UploadAlarm, passed to the method in E_2.a on this scheduler.
                Object[] args = new Object[4];
                args[0] = info;
                String gmsPkgName = "com.google.android.gms";
                args[1] = gmsPkgName;
                Integer userIdArg = myUserId;
                args[2] = userIdArg;
                String tag = "UploadAlarm";
                args[3] = tag;
                try {
                    compatMethod.invoke(scheduler, args);
                } catch (IllegalAccessException | InvocationTargetException scheduleErr) {
                    // If the reflective call fails, the job is scheduled directly instead.
                    Log.e(tag, "error calling scheduleAsPackage", scheduleErr);
                    int fallbackResult = scheduler.schedule(info);
                }
                // Returning here skips the AlarmManager path, so on API 24 and up this method
                // never sets an alarm.
                return;
            }
            int directJobId = scheduler.schedule(info);
            return;
        }

        AlarmManager manager = alarmManager;
        if (manager != null) {
            // The interval is the larger of UPLOAD_INTERVAL and millis: an interval of 3600000
            // with millis 60000 repeats hourly, first firing near 60000 ms from now. Type 2 is
            // ELAPSED_REALTIME_WAKEUP, matching the elapsed-realtime endTime.
            long minInterval = ((Long) ConfigKeys.UPLOAD_INTERVAL.get(null)).longValue();
            long maxInterval = Math.max(minInterval, millis);
            PendingIntent pi = getPendingIntent();
            manager.setInexactRepeating(2, endTime, maxInterval, pi);
        }
    }

    /**
     * Cancels all three mechanisms no matter which one schedule used, so it also works when
     * nothing is pending.
     */
    public final void unschedule() {
        assertInitialized();
        AppComponents components = (AppComponents) this.owner;
        ComponentLogger logger = components.logger;
        AppComponents.checkInitialized(logger);
        logger.verbose.log("Unscheduling upload");
        AlarmManager manager = alarmManager;
        if (manager != null) {
            PendingIntent pi = getPendingIntent();
            manager.cancel(pi);
        }
        // Creates the runnable if needed, then cancels it.
        getUploadRunnable().cancel();

        int sdk = Build.VERSION.SDK_INT;
        int jobMinSdk = 24;
        if (sdk >= jobMinSdk) {
            Context context = components.context;
            Object object = context.getSystemService("jobscheduler");
            JobScheduler scheduler = (JobScheduler) object;
            if (scheduler != null) {
                int jobId = getJobId();
                scheduler.cancel(jobId);
            }
        }
    }
}
