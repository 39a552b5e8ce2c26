package app.maps;

import app.analytics.UploadSession;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: a switch-dispatch runnable of the measurement code; owner is the object its kind works on.
 * Only the members this repository calls.
 */
public class ComponentHandle {
    public final int kind;
    public final Object owner;
    public final String packageName;
    public final boolean flag;

    public ComponentHandle(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.packageName = null;
        this.flag = false;
    }

    public ComponentHandle(UploadSession session, String packageName, int kind, boolean flag) {
        this.kind = kind;
        this.owner = session;
        this.packageName = packageName;
        this.flag = flag;
    }
}
