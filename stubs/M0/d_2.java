package M0;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: M0.d_2, a component whose a is the measurement registry (p1.i0_2).
 * Only the members this repository calls.
 */
public abstract class d_2 {
    public Object a;
}
