/*
 * Input stream wrapper that gives a pooled connection back when its data ends, when it is closed,
 * or when a read fails. Normal end of data or close only marks the connection reusable after
 * closing the stream, and then releases it through the owning ConnectionBody. An IOException
 * aborts the connection instead. A null stream field marks that the data was already handed back,
 * and the closed flag marks an explicit close.
 */
package app.net.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream wrapper that allows releasing the underlying connection.
 *
 */

public final class ConnectionInputStream extends InputStream {

    /**
     * Set only by close; hitting end of data nulls stream but leaves this false.
     */
    public boolean closed;
    public InputStream stream;
    public final ConnectionBody owner;

    public ConnectionInputStream(
            final InputStream inStream,
            final ConnectionBody managedConn) {
        super();
        if (inStream == null)
            throw new IllegalArgumentException(
                    "Wrapped stream may not be null.");
        this.stream = inStream;
        this.closed = false;
        this.owner = managedConn;
    }

    /**
     * Throws only after an explicit close. After end of data or a release it returns false, so
     * reads return -1 and available returns 0 instead of failing.
     */
    public boolean ensureOpen() throws IOException {

        if (this.closed) {
            throw new IOException("Attempted read on closed stream.");
        }

        return (this.stream != null);
    }

    @Override
    public int read() throws IOException {

        int h = -1;

        if (ensureOpen()) {
            try {
                h = this.stream.read();
                // A negative count means end of data, which closes the wrapped stream and releases
                // the connection right away.
                closeOnEOF(h);
            } catch(IOException ex) {
                release();
                throw ex;
            }
        }
        return h;
    }

    @Override
    public int read(byte[] buffer) throws IOException {

        int h = -1;

        if (ensureOpen()) {
            try {
                h = this.stream.read(buffer);
                closeOnEOF(h);
            } catch(IOException ex) {
                release();
                throw ex;
            }
        }
        return h;
    }

    @Override
    public int read(byte[] buffer, int off, int len)
    throws IOException {

        int h = -1;

        if (ensureOpen()) {
            try {
                h = this.stream.read(buffer, off, len);
                closeOnEOF(h);
            } catch(IOException ex) {
                release();
                throw ex;
            }
        }
        return h;
    }

    @Override
    public int available() throws IOException {

        // When the stream has already been handed back there is nothing to read, and 0 is the
        // valid "nothing available" answer.
        int h = 0; // not -1

        if (ensureOpen()) {
            try {
                h = this.stream.available();
            } catch(IOException ex) {
                release();
                throw ex;
            }
        }
        return h;
    }

    @Override
    public void close() throws IOException {

        // Set before any cleanup so later reads throw even if closing fails part way.
        closed = true;

        if (this.stream != null) {
            try {
                if (owner != null) {
                    try {
                        // When the body is not releasable, the wrapped stream is left unclosed and
                        // the connection is released without being marked reusable.
                        if (owner.releasable && owner.connection != null) {
                            this.stream.close();
                            owner.connection.markReusable();
                        }
                    } finally {
                        owner.releaseConnection();
                    }
                } else {
                    this.stream.close();
                }
            } finally {
                this.stream = null;
            }
        }
    }

    /**
     * Does the same cleanup as close but leaves closed false, so reads after end of data keep
     * returning -1 instead of throwing.
     */
    public void closeOnEOF(int bytesRead) throws IOException {
        if ((stream != null)) {
            if(bytesRead < 0) {
                try {
                    if (owner != null) {
                        try {
                            if (owner.releasable && owner.connection != null) {
                                this.stream.close();
                                owner.connection.markReusable();
                            }
                        } finally {
                            owner.releaseConnection();
                        }
                    } else {
                        this.stream.close();
                    }
                } finally {
                    this.stream = null;
                }
            }
        }
    }

    /**
     * Used on read failures. With an owner it aborts the connection, and does nothing when the
     * connection is already gone; without an owner it just closes the stream.
     */
    public void release() throws IOException {

        if (this.stream != null) {
            try {
                if (owner != null) {
                    if (owner.connection != null)
                        owner.connection.abortConnection();
                } else {
                    this.stream.close();
                }
            } finally {
                this.stream = null;
            }
        }
    }
}
