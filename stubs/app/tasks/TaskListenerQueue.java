package app.tasks;

/**
 * Stand-in for play-services-tasks' listener queue (zzr) of a Task: nothing in this repository
 * queues a listener on a Task, so flush has no listener to hand the completed task to.
 */
public class TaskListenerQueue {
    public void flush(Task task) {
    }
}
