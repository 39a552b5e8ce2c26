package measurement;

/**
 * Stand-in for the measurement component state type that ComponentProvider returns (library
 * internals, not served here). No member is called.
 */
public interface ComponentState {
}
