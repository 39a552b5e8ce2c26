/*
 * Wraps an HTTP entity so the client connection it came from is released once the content has been
 * used. writeTo copies the body, then drains it and marks the connection reusable when releasable.
 * Content streams are returned wrapped in ConnectionInputStream with this body as owner, and that
 * stream releases the connection at close or end of data.
 */
package app.net.stream;

import cz.msebera.android.httpclient.HttpEntity;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import cz.msebera.android.httpclient.entity.HttpEntityWrapper;
import cz.msebera.android.httpclient.util.EntityUtils;
import cz.msebera.android.httpclient.conn.ManagedClientConnection;

/**
 * Entity wrapper that allows releasing the underlying connection.
 *
 * @see ConnectionInputStream
 *
 */

public final class ConnectionBody extends HttpEntityWrapper {
    /**
     * Set to null after release, which makes releaseConnection a no-op on any later call.
     */
    public ManagedClientConnection connection;
    public final boolean releasable;

    public ConnectionBody(
            final HttpEntity entity,
            final ManagedClientConnection connection,
            final boolean releasable) {
        super(entity);

        if (connection == null)
            throw new IllegalArgumentException(
                    "Connection may not be null.");
        this.connection = connection;
        this.releasable = releasable;
    }

    @Override
    public void writeTo(final OutputStream outStream) throws IOException {

        super.writeTo(outStream);

        // Any remaining content is drained before the connection is marked reusable, so the next
        // request does not read leftover bytes. The finally block releases the connection even
        // when draining fails or when the body is not releasable.
        try {
            if(connection != null) {
                if (releasable){
                    EntityUtils.consume(wrappedEntity);
                    connection.markReusable();
                }
            }
        } finally {
            releaseConnection();
        }
    } // writeTo

    @Override
    public boolean isRepeatable() {
        // Not repeatable because the content can be read only once over the single underlying
        // connection.
        return false;
    }

    @Override
    public InputStream getContent() throws IOException {
        // Each call wraps the wrapped entity's stream again, and all such wrappers share this
        // body's connection.
        return new ConnectionInputStream(this.wrappedEntity.getContent(), this);
    }

    /**
     * Nulling the field in finally means a failed release is never retried.
     */
    public void releaseConnection() throws IOException {

        if (connection != null) {
            try {
                connection.releaseConnection();
            } finally {
                connection = null;
            }
        }
    } // releaseConnection
}
