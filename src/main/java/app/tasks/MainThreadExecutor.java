/*
 * Executor with two modes. The no-argument constructor posts each runnable through a u1_2 built on
 * the main Looper, while the ExecutorService constructor wraps each runnable in WrappedRunnable
 * before passing it on.
 */
package app.tasks;

import android.os.Looper;

import com.google.android.gms.internal.firebase_auth_api.u1_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import wrappers.WrappedRunnable;

public final class MainThreadExecutor implements Executor {
    public final int kind;
    public final Object target;

    public MainThreadExecutor() {
        this.kind = 0;
        this.target = new u1_2(Looper.getMainLooper());
    }

    public MainThreadExecutor(ExecutorService executorService) {
        this.kind = 1;
        this.target = executorService;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (kind) {
            case 0:
                ((u1_2) target).post(runnable);
                return;
            default:
                ((Executor) target).execute(new WrappedRunnable(runnable, 1));
                return;
        }
    }
}
