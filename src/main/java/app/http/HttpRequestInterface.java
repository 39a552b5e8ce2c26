package app.http;

import g3.j_2;

import java.net.URI;

public interface HttpRequestInterface extends j_2 {
   /**
    * May return null in this package; the request line then uses "/".
    */
   URI getUri();

   String getMethod();
}
