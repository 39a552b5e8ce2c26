/*
 * Keeps an install referrer for AppComponents. storeReferrer turns a parameter bundle into a URI
 * string and saves it with a wall-clock timestamp in the AppStateMonitor. hasReferrerTimestamp and
 * isReferrerExpired read that timestamp back against the REFERRER_EXPIRY config.
 * checkReferrerEnabled answers one of two yes/no checks, chosen by type.
 */
package app.analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;
import com.google.android.gms.common.wrappers.Wrappers;

import java.util.Iterator;
import java.util.Set;

public final class ReferrerTracker {
    /**
     * 0 selects the package-version check; any other value selects the debug-logging check.
     */
    public final int type;
    public final AppComponents host;

    public ReferrerTracker(AppComponents host, int type) {
        this.type = type;
        this.host = host;
    }

    /**
     * This constructor always uses type 0 and the controller's components.
     */
    public ReferrerTracker(UploadController controller) {
        this.type = 0;
        AppComponents components = controller.components;
        this.host = components;
    }

    // type 0 checks the Play Store version; any other type checks for debug logging without a name
    public boolean checkReferrerEnabled() {
        switch (type) {
            case 0:
                AppComponents owner = host;
                Context context = owner.context;

                boolean flag = false;
                try {
                    // Any exception from the lookup, including a package that is not installed, is
                    // logged and leaves the result false.
                    PackageManagerWrapper source = Wrappers.packageManager(context);
                    if (source == null) {
                        ComponentLogger logger = owner.logger;
                        AppComponents.checkInitialized(logger);
                        logger.verbose.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                    } else {
                        // Flag 128 is PackageManager.GET_META_DATA. The result is true only when
                        // the installed versionCode is at least 80837300.
                        android.content.pm.PackageInfo packageInfo = source.getPackageInfo("com.android.vending", 128);
                        int versionCode = packageInfo.versionCode;
                        if (versionCode >= 80837300) {
                            flag = true;
                        }
                    }
                } catch (Exception ex) {
                    ComponentLogger logger = owner.logger;
                    AppComponents.checkInitialized(logger);
                    logger.verbose.logValue("Failed to retrieve Play Store version for Install Referrer", ex);
                }
                return flag;

            default:
                AppComponents components = host;
                // Checked only when name is empty. Level 3 is Log.DEBUG, so this returns true when
                // the logger's tag is loggable at debug level.
                if (TextUtils.isEmpty(components.name)) {
                    ComponentLogger logger2 = components.logger;
                    AppComponents.checkInitialized(logger2);
                    int i = 3;
                    if (Log.isLoggable(logger2.tag(), i)) {
                        return true;
                    }
                }
                return false;
        }
    }

    public boolean hasReferrerTimestamp() {
        AppComponents components = host;
        AppStateMonitor monitor = components.stateMonitor;
        AppComponents.checkPresent(monitor);
        // A stored time of zero or less counts as no referrer.
        return monitor.referrerTime.get() > 0L;
    }

    public boolean isReferrerExpired() {
        boolean hasTimestamp = hasReferrerTimestamp();
        // Without a stored time, the referrer never counts as expired.
        if (!hasTimestamp) return false;

        AppComponents components = host;
        components.clock.getClass();
        long now = System.currentTimeMillis();
        AppStateMonitor stateMonitor = components.stateMonitor;
        AppComponents.checkPresent(stateMonitor);
        long storedTimestamp = stateMonitor.referrerTime.get();
        // Example: stored 1000, now 5000 and expiry 3000 give elapsed 4000, which is expired. An
        // elapsed time equal to the expiry is not expired.
        long elapsed = now - storedTimestamp;
        ConfigKey configKey = ConfigKeys.REFERRER_EXPIRY;
        long expiry = components.config.getLong(null, configKey);
        return elapsed > expiry;
    }

    public void storeReferrer(Bundle params, String str) {
        AppComponents components = host;
        TaskExecutor taskExecutor = components.taskExecutor;
        AppComponents.checkInitialized(taskExecutor);
        taskExecutor.assertRunning();
        boolean ready = components.isReady();
        // Once the components report ready, nothing is stored.
        if (ready) return;

        String result = null;
        boolean paramsEmpty = params.isEmpty();
        if (!paramsEmpty) {
            boolean strEmpty = str.isEmpty();
            // An empty str makes the path auto. A null str would throw here, but only when params
            // is non-empty.
            String source = true == strEmpty ? "auto" : str;

            Uri.Builder builder = new Uri.Builder();
            builder.path(source);

            // Each key becomes a query parameter in the bundle's iteration order; getString gives
            // null for non-string values.
            Set keys = params.keySet();
            Iterator iter = keys.iterator();
            while (true) {
                boolean hasNext = iter.hasNext();
                if (!hasNext) break;

                String key = (String) iter.next();
                String value = params.getString(key);
                builder.appendQueryParameter(key, value);
            }

            // Example: an empty str and params {utm_source=x} build auto?utm_source=x.
            Uri fullUri = builder.build();
            String fullUriStr = fullUri.toString();
            result = fullUriStr;
        }

        // An empty bundle leaves result null, so neither the referrer nor its time is written.
        boolean resultEmpty = TextUtils.isEmpty(result);
        if (resultEmpty) return;

        AppStateMonitor stateMonitor = components.stateMonitor;
        AppComponents.checkPresent(stateMonitor);
        stateMonitor.referrer.set(result);

        AppComponents.checkPresent(stateMonitor);
        components.clock.getClass();
        // The wall-clock timestamp matches the System.currentTimeMillis comparison in
        // isReferrerExpired.
        long timestamp = System.currentTimeMillis();
        stateMonitor.referrerTime.set(timestamp);
    }
}
