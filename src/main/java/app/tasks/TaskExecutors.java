/*
 * Shared executors: one posts to the main Looper, one is a SimpleExecutor built with argument 1.
 */
package app.tasks;

import concurrent.SimpleExecutor;

public abstract class TaskExecutors {
    public static final MainThreadExecutor MAIN_THREAD_EXECUTOR = new MainThreadExecutor();
    public static final SimpleExecutor BACKGROUND_EXECUTOR = new SimpleExecutor(1);
}
