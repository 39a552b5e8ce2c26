package dispatch;

import app.tasks.Task;

/**
 * Stand-in for the play-services-tasks runnables (kinds 19 to 24) that app.tasks'
 * DispatchingTaskListener and ForwardingTaskListener hand to their executors; their bodies are
 * not part of this app. Only the members this repository calls.
 */
public class DispatchRunnable implements Runnable {
    public final Object owner;
    public final Task task;

    public DispatchRunnable(Object owner, int kind, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
