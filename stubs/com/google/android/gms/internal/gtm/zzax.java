package com.google.android.gms.internal.gtm;

/**
 * Stand-in for play-services-analytics' gtm zzax, the service handle that analytics.AnalyticsContext
 * keeps (Google Analytics v4 internals, not served here). Only the members this repository calls.
 */
public class zzax {
}
