package app.net.stream;

import httpcore.HttpEntity;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import httpentity.EntityWrapper;
import httpconn.ManagedConnection;

/**
 * Entity wrapper that allows releasing the underlying connection.
 *
 * @see ConnectionInputStream
 *
 */

public final class ConnectionBody extends EntityWrapper {
    public ManagedConnection connection;
    public final boolean releasable;

    public ConnectionBody(
            final HttpEntity entity,
            final ManagedConnection connection,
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

        try {
            if(connection != null) {
                if (releasable){
                    android.support.v4.media.session.a_2.b(wrapped);
                    connection.markedForClose = true;
                }
            }
        } finally {
            releaseConnection();
        }
    } // writeTo

    @Override
    public boolean isOneShot() {
        return false;
    }

    @Override
    public InputStream getContent() {
        return new ConnectionInputStream(this.wrapped.getContent(), this);
    }

    public void releaseConnection() {

        if (connection != null) {
            try {
                connection.release();
            } finally {
                connection = null;
            }
        }
    } // releaseConnection
}
