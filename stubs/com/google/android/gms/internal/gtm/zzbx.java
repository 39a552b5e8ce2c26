package com.google.android.gms.internal.gtm;

import analytics.AnalyticsContext;

import com.google.android.gms.common.util.Clock;

/**
 * Stand-in for play-services-analytics' gtm zzbx, the component source that analytics.BaseMeasurement
 * is built from (Google Analytics v4 internals, not served here). Only the members this repository
 * calls.
 */
public abstract class zzbx {
    public abstract AnalyticsContext zzd();

    public abstract Clock zzr();
}
