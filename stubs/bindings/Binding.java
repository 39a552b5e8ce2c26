package bindings;

/**
 * Stand-in for the library binding type that PrefUtils.newMapOf puts in a map (an R8-merged
 * library helper). No member is called.
 */
public interface Binding {
}
