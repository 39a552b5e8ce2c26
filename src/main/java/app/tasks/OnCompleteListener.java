/*
 * Callback that receives a Task; DispatchingTaskListener kind 1 wraps one.
 */
package app.tasks;

public interface OnCompleteListener {
    public void onComplete(Task task);
}
