/*
 * Reports whether the campaign tracking receiver is enabled by calling zzfu.zzi with the receiver
 * class name and true, then caches that answer in a static field for all later calls.
 */
package analytics;

import com.google.android.gms.common.internal.Preconditions;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.google.android.gms.internal.gtm.zzfu;

public abstract class CampaignReceiverHelper extends BroadcastReceiver {
    static Boolean enabledCache;

    public static boolean isCampaignReceiverEnabled(Context context) {
        Preconditions.checkNotNull(context);
        // Null means not yet computed; once set, the same value is returned for the rest of the
        // process.
        Boolean cached = enabledCache;
        if (cached != null) {
            return cached.booleanValue();
        }
        boolean enabled = zzfu.zzi(context, "com.google.android.gms.analytics.CampaignTrackingReceiver", true);
        enabledCache = Boolean.valueOf(enabled);
        return enabled;
    }
}
