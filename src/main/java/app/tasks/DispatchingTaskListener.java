/*
 * Bridges a Task's completion to a listener run on an executor, with each constructor fixing kind:
 * 0 for cancellation, 1 for any completion, 2 for failure, 3 for success and 4 for a success
 * continuation that feeds a target task. onTaskComplete filters the finished task by kind, reads
 * the listener under lock and, if it is non-null, hands the executor a DispatchRunnable or
 * TaskRunnable. onSuccess, onFailure and onCanceled copy an outcome onto the listener as a Task,
 * which is what the kind 4 constructor supplies.
 */
package app.tasks;

import concurrent.SimpleExecutor;
import dispatch.DispatchRunnable;
import app.alarm.ui.TaskRunnable;
import com.google.android.gms.tasks.SuccessContinuation;

import java.util.concurrent.Executor;

public final class DispatchingTaskListener implements OnCompleteListenerTask, OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final int kind;
    /**
     * A fresh monitor for kinds 0 to 3. For kind 4 it holds the result transformer instead.
     */
    public final Object lock;
    public final Executor executor;
    /**
     * Holds the callback for kinds 0 to 3, or the target Task for kind 4.
     */
    public final Object listener;

    public DispatchingTaskListener(Executor executor, SuccessContinuation resultTransformer, Task task) {
        this.kind = 4;
        this.executor = executor;
        this.lock = resultTransformer;
        this.listener = task;
    }

    public DispatchingTaskListener(SimpleExecutor executor, OnCanceledListener onCanceledListener) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onCanceledListener;
    }

    public DispatchingTaskListener(Executor executor, OnCompleteListener onCompleteListener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onCompleteListener;
    }

    public DispatchingTaskListener(Executor executor, OnFailureListener onFailureListener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onFailureListener;
    }

    public DispatchingTaskListener(Executor executor, OnSuccessListener onSuccessListener) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onSuccessListener;
    }

    private final void dispatchComplete(Task completedTask) {
        // The null check runs under lock, but execute runs after the lock is released, so the
        // executor is never called while the lock is held.
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new DispatchRunnable(this, 21, completedTask));
    }

    private final void dispatchFailure(Task completedTask) {
        // Only a task that neither succeeded nor was cancelled reaches the failure listener.
        if (completedTask.isSuccessful() || completedTask.canceled) {
            return;
        }
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new DispatchRunnable(this, 22, completedTask));
    }

    private final void dispatchSuccess(Task completedTask) {
        if (completedTask.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new DispatchRunnable(this, 23, completedTask));
        }
    }

    @Override
    public final void onTaskComplete(Task completedTask) {
        switch (kind) {
            case 0:
                // Kind 0 ignores tasks that finished normally or with an error.
                if (completedTask.canceled) {
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }
                    executor.execute(new TaskRunnable(6, this));
                }
                return;
            case 1:
                dispatchComplete(completedTask);
                return;
            case 2:
                dispatchFailure(completedTask);
                return;
            case 3:
                dispatchSuccess(completedTask);
                return;
            default:
                // Kind 4 posts every completion without a null check and passes the finished task
                // to the runnable.
                executor.execute(new DispatchRunnable(this, 24, completedTask));
                return;
        }
    }

    @Override
    public final void onCanceled() {
        ((Task) this.listener).cancel();
    }

    @Override
    public final void onSuccess(Object obj) {
        ((Task) this.listener).setResult(obj);
    }

    @Override
    public final void onFailure(Exception exc) {
        ((Task) this.listener).setException(exc);
    }
}
