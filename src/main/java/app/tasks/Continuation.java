/*
 * Turns a finished Task into a new value and may throw IOException.
 */
package app.tasks;

import java.io.IOException;

public interface Continuation {
    Object continueWith(Task task) throws IOException;
}
