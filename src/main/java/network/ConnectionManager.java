package network;

import java.io.PrintWriter;
import java.net.Socket;

/**
 * Holds the one server link that PS_Service and its BackgroundWorker share: the socket and the
 * writer that sends lines over it.
 */
public final class ConnectionManager {
    public static Socket socket;
    public static PrintWriter writer;
    private static final ConnectionManager instance = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return instance;
    }
}
