package httpcore;

/**
 * Stand-in for the HttpClient 4.0 connection interface that app.net.stream.Connection extends
 * (probably cz.msebera.android.httpclient.HttpConnection; R8 left it empty). No member is called.
 */
public interface HttpConnectionBase {
}
