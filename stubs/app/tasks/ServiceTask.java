package app.tasks;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: a switch-dispatch task that HandlerComponent creates.
 * Only the members this repository calls.
 */
public class ServiceTask {
    public final Object owner;

    public ServiceTask(int kind, Object owner) {
        this.owner = owner;
    }
}
