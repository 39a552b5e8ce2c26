/*
 * Adds nothing to InterruptedIOException except a constructor taking only a message.
 */
package app.net.stream;

import java.io.InterruptedIOException;

public final class TimeoutIOException extends InterruptedIOException {

    public TimeoutIOException(final String message) {
        super(message);
    }

} // class TimeoutIOException
