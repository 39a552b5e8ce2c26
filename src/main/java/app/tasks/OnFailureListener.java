/*
 * Receives a failed task's exception; the task listeners forward it onward.
 */
package app.tasks;

public interface OnFailureListener {
    public void onFailure(Exception exc);
}
