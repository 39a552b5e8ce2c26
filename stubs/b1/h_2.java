package b1;

/**
 * Stand-in for play-services-basement's deferred lifecycle task (dynamic.zah, package-private)
 * that app.maps.FragmentMapDelegate queues: a() is its state level, b() runs it.
 */
public interface h_2 {
    int a();

    void b();
}
