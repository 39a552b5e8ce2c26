package app.net.stream;

import cz.msebera.android.httpclient.HttpHost;
import java.net.ConnectException;

/**
 * Indicates a host targeted for a connection can not be reached.
 * Always has a cause, namely a {@link java.net.ConnectException},
 * because the constructor requires this exception in order to
 * construct an instance.
 *
 */

public final class ConnectionRefusedException extends ConnectException {

    public ConnectionRefusedException(final HttpHost target,
                                      final ConnectException cause) {
        super("Connection to " + target + " refused");
        initCause(cause);
    }

}
