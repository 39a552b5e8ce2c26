/*
 * Receives a task's result; the task listeners store it on their target.
 */
package app.tasks;

public interface OnSuccessListener {
    public void onSuccess(Object result);
}
