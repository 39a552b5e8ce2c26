/*
 * GET or HEAD request whose method is picked by an integer mode, with the URI kept in the base
 * class.
 */
package app.http;

import java.net.URI;

public final class HeadOrGetRequest extends BaseHttpRequest {

   // 0 issues a GET, any other value a HEAD
   public final int mode;

   @Override
   public final String getMethod() {
      switch (this.mode) {
         case 0:
         return "GET";
         default:
         return "HEAD";
      }
   }

   public HeadOrGetRequest(URI uri, int mode) {
      this.mode = mode;
      this.uri = uri;
   }
}
