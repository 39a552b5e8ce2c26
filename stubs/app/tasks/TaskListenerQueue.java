package app.tasks;

import java.util.ArrayDeque;

/**
 * Stand-in for play-services-tasks' listener queue (zzr) of a Task: flush hands the completed task
 * to every queued listener once.
 */
public class TaskListenerQueue {
    public final ArrayDeque<OnCompleteListenerTask> queue = new ArrayDeque<>();

    public void flush(Task task) {
        while (true) {
            OnCompleteListenerTask listener;
            synchronized (queue) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.onTaskComplete(task);
        }
    }
}
