/*
 * Owns one Task and completes it. The set methods delegate to Task, while the try methods mark it
 * complete and store the value under the task's lock, but only if it was not already complete.
 */
package app.tasks;

import com.google.android.gms.common.internal.Preconditions;

public final class TaskCompletionSource {
    public final Task task = new Task();

    public final void setException(Exception exc) {
        this.task.setException(exc);
    }

    public final void setResult(Object obj) {
        this.task.setResult(obj);
    }

    public final boolean trySetException(Exception exc) {
        Task task = this.task;
        Preconditions.checkNotNull(exc, "Exception must not be null");
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.exception = exc;
        }
        // Listeners are flushed after the lock is released, once for each successful completion.
        task.listeners.flush(task);
        return true;
    }

    public final void trySetResult(Object obj) {
        Task task = this.task;
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.result = obj;
        }
        task.listeners.flush(task);
    }
}
