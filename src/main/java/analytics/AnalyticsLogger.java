/*
 * Contract for a logger that accepts error messages and reports its log level as an int.
 */
package analytics;

public interface AnalyticsLogger {
    void error(String message);

    int getLogLevel();
}
