/*
 * No-argument callback, implemented here to cancel a target Task.
 */
package app.tasks;

public interface OnCanceledListener {
    public void onCanceled();
}
