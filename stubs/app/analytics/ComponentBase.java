package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the base of measurement components such as HandlerComponent; owner is the AppComponents it belongs to.
 * Only the members this repository calls.
 */
public abstract class ComponentBase {
    public final Object owner;

    public ComponentBase(AppComponents components) {
        this.owner = components;
    }

    public abstract boolean isEnabled();

    public void checkEnabled() {
        throw new UnsupportedOperationException();
    }

    public void checkReady() {
        throw new UnsupportedOperationException();
    }

    public void pauseTasks() {
        throw new UnsupportedOperationException();
    }
}
