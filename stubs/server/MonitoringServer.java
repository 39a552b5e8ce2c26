// Stand-in for the monitoring server the app talks to, which cannot be had here. TCP on port 12497:
// one UTF-8 text line per message, each answered by Session from the state in ServerState (loaded
// from data.properties beside this file). HTTPS on port 443 for the meter readings the object list
// asks for (POST .../PS6XX_query_Counter1_Android.php and ...Counter2...), with a self-signed
// certificate for monitoring.example made by keytool at start; trust() makes this JVM's default
// trust (which the app's HttpClient uses) accept it. Host names stay as the app writes them: runs
// map them to 127.0.0.1 with -Djdk.net.hosts.file=stubs/hosts.
//   java -cp <classes> server.MonitoringServer [dataFile [port [httpsPort]]]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class MonitoringServer {
    public static final int PORT = 12497;
    public static final int HTTPS_PORT = 443;
    /** The host of the app's counter URL; the certificate is made for it. */
    public static final String HTTPS_HOST = "monitoring.example";
    private static final String PASSWORD = "monitoring";
    private static Path keyDir;

    private final Path dataFile;
    private final int port;
    private final int httpsPort;
    private ServerState state;
    private ServerSocket serverSocket;
    private HttpsServer httpsServer;
    private Thread acceptor;
    private final List<Socket> clients = new ArrayList<>();

    /** The data file stubs/server/data.properties, found from the working directory upwards. */
    public MonitoringServer() {
        this(defaultDataFile(), PORT, HTTPS_PORT);
    }

    public MonitoringServer(Path dataFile, int port, int httpsPort) {
        this.dataFile = dataFile;
        this.port = port;
        this.httpsPort = httpsPort;
    }

    public static void main(String[] args) throws Exception {
        MonitoringServer server = new MonitoringServer(args.length > 0 ? Paths.get(args[0]) : defaultDataFile(),
                args.length > 1 ? Integer.parseInt(args[1]) : PORT, args.length > 2 ? Integer.parseInt(args[2]) : HTTPS_PORT);
        server.start();
        Session.log("trust store " + trustStore() + " (password " + PASSWORD + ", PKCS12)");
        Thread.currentThread().join();
    }

    /** Loads the data file and listens; returns once both ports accept connections. */
    public synchronized void start() throws IOException {
        state = ServerState.load(dataFile);
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(port));
        try {
            httpsServer = HttpsServer.create(new InetSocketAddress(httpsPort), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        } catch (IOException | RuntimeException e) {
            serverSocket.close();
            throw e;
        } catch (Exception e) {
            serverSocket.close();
            throw new IOException(e);
        }
        httpsServer.createContext("/", this::counter);
        httpsServer.start();
        acceptor = new Thread(this::accept, "MonitoringServer");
        acceptor.setDaemon(true);
        acceptor.start();
        Session.log("listening on " + port + " and https " + httpsPort + ", data " + dataFile);
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
        if (httpsServer != null) httpsServer.stop(0);
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            clients.clear();
        }
        serverSocket = null;
        httpsServer = null;
        // The port is free once the thread blocked in accept() has left it.
        try {
            if (acceptor != null) acceptor.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The current state of one object under the data file's keys (st, menu, lat ...), or null. */
    public Map<String, String> objectState(int number) {
        ServerState s = state;
        synchronized (s) {
            ServerState.Watched o = s.objects.get(number);
            return o == null ? null : ServerState.save(o);
        }
    }

    /** The texts this user sent with S:SendRequest, oldest first. */
    public List<String> requests(String login) {
        ServerState s = state;
        synchronized (s) {
            return new ArrayList<>(s.users.get(login).requests);
        }
    }

    /**
     * Makes this JVM's default trust managers accept the server's certificate (and only it): the
     * app's DefaultHttpClient builds its SSL context with them.
     */
    public static void trust() throws IOException {
        System.setProperty("javax.net.ssl.trustStore", trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** A PKCS12 trust store (password "monitoring") holding the server's certificate. */
    public static Path trustStore() throws IOException {
        return keys().resolve("trust.p12");
    }

    // The key pair and certificate, made once per JVM with the JDK's keytool.
    private static synchronized Path keys() throws IOException {
        if (keyDir != null) return keyDir;
        Path dir = Files.createTempDirectory("monitoring-server");
        Path keyStore = dir.resolve("server.p12");
        // Removed in reverse order at exit: the files, then the directory.
        dir.toFile().deleteOnExit();
        keyStore.toFile().deleteOnExit();
        dir.resolve("trust.p12").toFile().deleteOnExit();
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + HTTPS_HOST, "-ext", "SAN=dns:" + HTTPS_HOST,
                "-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p.waitFor() != 0) throw new IOException("keytool: " + output);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStore)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry(HTTPS_HOST, keys.getCertificate("server"));
            try (OutputStream out = Files.newOutputStream(dir.resolve("trust.p12"))) {
                trust.store(out, PASSWORD.toCharArray());
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        keyDir = dir;
        return dir;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys().resolve("server.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, PASSWORD.toCharArray());
        // Its own trust managers: with none, Conscrypt (Robolectric installs it first) would make
        // and keep the JVM's default ones now, before trust() could change them.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(trustStore())) {
            trust.load(in, PASSWORD.toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return context;
    }

    private static Path defaultDataFile() {
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path file = dir.resolve("stubs/server/data.properties");
            if (Files.exists(file)) return file;
            dir = dir.getParent();
        }
        return Paths.get("stubs/server/data.properties");
    }

    private void accept() {
        ServerSocket listening = serverSocket;
        while (!listening.isClosed()) {
            Socket socket;
            try {
                socket = listening.accept();
            } catch (IOException e) {
                return;
            }
            synchronized (clients) {
                clients.add(socket);
            }
            Thread t = new Thread(() -> serve(socket), "MonitoringServer client");
            t.setDaemon(true);
            t.start();
        }
    }

    // Lines end at '\n' only: the app's coded setting values may hold any other control character.
    private void serve(Socket socket) {
        Session session = new Session(state);
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                if (c != '\n') {
                    line.write(c);
                    continue;
                }
                String text = line.toString(StandardCharsets.UTF_8);
                line.reset();
                if (text.endsWith("\r")) text = text.substring(0, text.length() - 1);
                Session.log("<- " + text);
                for (String answer : session.answer(text)) {
                    Session.log("-> " + answer);
                    out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
                }
                out.flush();
                if (session.closing) break;
            }
        } catch (IOException ignored) {
        } finally {
            synchronized (clients) {
                clients.remove(socket);
            }
        }
    }

    // POST PS6XX_query_Counter{1|2}_Android.php, form Param, Object, Day1: "OBJ:<object>:<value>:END"
    // or "error". Param 100 asks for the meter's total; 0 to 5 for the use in a billing month that
    // many months back, the month starting on day Day1 (-1: the 1st).
    private void counter(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String answer = "error";
        int counter = path.endsWith("PS6XX_query_Counter1_Android.php") ? 1 : path.endsWith("PS6XX_query_Counter2_Android.php") ? 2 : 0;
        try {
            ServerState s = state;
            synchronized (s) {
                ServerState.Watched o = s.objects.get(Integer.parseInt(form.getOrDefault("Object", "")));
                if (counter > 0 && o != null) {
                    List<ServerState.Reading> readings = counter == 1 ? o.counter1 : o.counter2;
                    int param = Integer.parseInt(form.getOrDefault("Param", "0"));
                    int day = Integer.parseInt(form.getOrDefault("Day1", "-1"));
                    LocalDateTime now = LocalDateTime.now();
                    BigDecimal value;
                    if (param == 100) {
                        value = readingAt(readings, now);
                    } else {
                        LocalDate today = now.toLocalDate();
                        LocalDate start = today.withDayOfMonth(day < 1 ? 1 : Math.min(day, 28));
                        if (start.isAfter(today)) start = start.minusMonths(1);
                        start = start.minusMonths(param);
                        LocalDateTime end = param == 0 ? now : start.plusMonths(1).atStartOfDay();
                        value = readingAt(readings, end).subtract(readingAt(readings, start.atStartOfDay()));
                    }
                    answer = "OBJ:" + o.number + ":" + value.stripTrailingZeros().toPlainString() + ":END";
                }
            }
        } catch (NumberFormatException ignored) {
        }
        Session.log("https " + path + " " + form + " -> " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // The last reading taken at or before t (0 before the first).
    private static BigDecimal readingAt(List<ServerState.Reading> readings, LocalDateTime t) {
        BigDecimal value = BigDecimal.ZERO;
        LocalDateTime best = null;
        for (ServerState.Reading r : readings) {
            if (!r.time.isAfter(t) && (best == null || !r.time.isBefore(best))) {
                best = r.time;
                value = r.values[0];
            }
        }
        return value;
    }
}
