/*
 * POST request that carries an optional body entity on top of the base request's URI, headers and
 * params, which makes it an entity-enclosing request. Cloning extends the base copy with the
 * entity. expectContinue reads the Expect header to decide whether the client should wait for a
 * 100-continue reply.
 */
package app.http;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpEntityEnclosingRequest;
import cz.msebera.android.httpclient.client.utils.CloneUtils;

import java.net.URI;

public final class PostRequest extends BaseHttpRequest implements HttpEntityEnclosingRequest {
   public HttpEntity entity;

   @Override
   public final Object clone() throws CloneNotSupportedException {
      // A null entity stays null; otherwise the clone gets its own entity through CloneUtils.clone, like
      // the base fields.
      PostRequest copy = (PostRequest)super.clone();
      HttpEntity original = this.entity;
      if (original != null) {
         copy.entity = (HttpEntity) CloneUtils.clone(original);
      }

      return copy;
   }

   @Override
   public final HttpEntity getEntity() {
      return this.entity;
   }

   @Override
   public final void setEntity(HttpEntity entity) {
      this.entity = entity;
   }

   @Override
   public final String getMethod() {
      return "POST";
   }

   @Override
   public final boolean expectContinue() {
      Header expect = this.getFirstHeader("Expect");
      // Only the first Expect header is checked, and the match ignores case, so "100-Continue"
      // also gives true; a missing header gives false.
      return expect != null && "100-continue".equalsIgnoreCase(expect.getValue());
   }
	
   public PostRequest(String uri) {
	   // URI.create throws IllegalArgumentException on a malformed string, so a bad address fails
	   // here rather than when the request is sent.
	   this.uri = URI.create(uri);
   }
	
}
