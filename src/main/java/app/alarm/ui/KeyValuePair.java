/*
 * Immutable pair of two strings, both set once in the constructor.
 */
package app.alarm.ui;

public final class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
