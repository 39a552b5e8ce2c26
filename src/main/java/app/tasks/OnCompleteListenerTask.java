/*
 * Completion hook that both task listeners implement to post work to executors.
 */
package app.tasks;

public interface OnCompleteListenerTask {
    void onTaskComplete(Task task);
}
