package app.maps;

import app.analytics.UploadSession;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: a switch-dispatch runnable of the measurement code; owner is the object its kind works on.
 * Only the members this repository calls.
 */
public class ComponentHandle {
    public final Object owner;

    public ComponentHandle(int kind, Object owner) {
        this.owner = owner;
    }

    public ComponentHandle(UploadSession session, String packageName, int kind, boolean flag) {
        this.owner = session;
    }
}
