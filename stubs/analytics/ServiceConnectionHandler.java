package analytics;

/**
 * Stand-in for the Google Analytics v4 service connection that AnalyticsContext creates (gtm
 * internals, not served here). Only the no-argument constructor is called.
 */
public class ServiceConnectionHandler {
}
