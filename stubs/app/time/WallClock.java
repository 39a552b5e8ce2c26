package app.time;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the clock that TaskRunnable type 4 reads the wall time from.
 * Only the members this repository calls.
 */
public interface WallClock {
}
