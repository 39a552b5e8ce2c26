/*
 * Request contract that restates the URI and method getters of HttpUriRequest.
 */
package app.http;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;

import java.net.URI;

public interface HttpRequestInterface extends HttpUriRequest {
   URI getURI();

   String getMethod();
}
