package w2;

/**
 * Stand-in for the maps OnDelegateCreatedListener that app.maps.FragmentMapDelegate creates as
 * kind 27: v(delegate) hands the created map delegate over. Its body is not part of this app.
 */
public class c {
    public final Object owner;

    public c(int kind, Object owner) {
        this.owner = owner;
    }

    public void v(Object delegate) {
        throw new UnsupportedOperationException();
    }
}
