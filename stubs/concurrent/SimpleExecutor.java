package concurrent;

import java.util.concurrent.Executor;

/**
 * Stand-in for play-services-tasks' immediate executor (zzt), the one behind
 * TaskExecutors.BACKGROUND_EXECUTOR here: it runs each runnable on the calling thread.
 */
public class SimpleExecutor implements Executor {
    public SimpleExecutor(int kind) {
    }

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
