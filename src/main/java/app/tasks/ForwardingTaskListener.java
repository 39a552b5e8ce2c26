/*
 * Links a Continuation to a target task. On completion it posts a DispatchRunnable to the
 * executor, using code 19 when kind is 0 and code 20 for any other kind. Its success, failure and
 * cancel callbacks copy that outcome onto the target task.
 */
package app.tasks;

import dispatch.DispatchRunnable;

import java.util.concurrent.Executor;

public final class ForwardingTaskListener implements OnCompleteListenerTask, OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final int kind;
    public final Continuation continuation;
    public final Executor executor;
    public final Task task;

    public ForwardingTaskListener(Executor executor, Continuation continuation, Task task, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void onTaskComplete(Task completedTask) {
        switch (kind) {
            case 0:
                executor.execute(new DispatchRunnable(this, 19, completedTask));
                return;
            default:
                executor.execute(new DispatchRunnable(this, 20, completedTask));
                return;
        }
    }

    /**
     * Cancellation is passed straight on to the target task.
     */
    @Override
    public final void onCanceled() {
        task.cancel();
    }

    @Override
    public final void onSuccess(Object obj) {
        task.setResult(obj);
    }

    @Override
    public final void onFailure(Exception exc) {
        task.setException(exc);
    }
}
