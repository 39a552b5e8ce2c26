/*
 * Base for HTTP requests built on the httpclient message classes, where subclasses only name the
 * method and this class holds the target URI, an abort flag and a lock. getRequestLine combines
 * getMethod, the protocol version read from the message params and the URI's ASCII form. Cloning
 * passes the header group and params through CloneUtils.clone and gives the copy a new lock.
 */
package app.http;

import cz.msebera.android.httpclient.ProtocolVersion;
import cz.msebera.android.httpclient.client.utils.CloneUtils;
import cz.msebera.android.httpclient.message.AbstractHttpMessage;
import cz.msebera.android.httpclient.message.BasicRequestLine;
import cz.msebera.android.httpclient.message.HeaderGroup;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;

import java.net.URI;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseHttpRequest extends AbstractHttpMessage implements HttpRequestInterface, Cloneable {
   public ReentrantLock lock = new ReentrantLock();
   public URI uri;
   /**
    * Set by abort and read by isAborted; nothing here clears it, and clone copies its current
    * value.
    */
   public boolean aborted;

   @Override
   public Object clone() throws CloneNotSupportedException {
      BaseHttpRequest copy = (BaseHttpRequest)super.clone();
      // Object.clone copies field references, so without this line the copy and the original would
      // share one lock.
      copy.lock = new ReentrantLock();
      copy.headergroup = (HeaderGroup) CloneUtils.clone((HeaderGroup) this.headergroup);
      copy.params = (HttpParams) CloneUtils.clone((HttpParams) this.params);
      return copy;
   }

   @Override
   public abstract String getMethod();

   @Override
   public final ProtocolVersion getProtocolVersion() {
      // Read from the params on each call, so it follows later changes to them.
      return HttpProtocolParams.getVersion(this.getParams());
   }

   @Override
   public final URI getURI() {
      return this.uri;
   }

   @Override
   public final BasicRequestLine getRequestLine() {
      String method = this.getMethod();
      ProtocolVersion version = this.getProtocolVersion();
      URI currentUri = this.uri;
      String uriString;
      if (currentUri != null) {
         // toASCIIString escapes non-ASCII characters, so the request line stays plain ASCII.
         uriString = currentUri.toASCIIString();
      } else {
         uriString = null;
      }

      // An absent or empty URI is sent as "/"
      String path;
      resolvePath: {
         if (uriString != null) {
            path = uriString;
            if (uriString.length() != 0) {
               break resolvePath;
            }
         }

         path = "/";
      }

      return new BasicRequestLine(method, path, version);
   }

	// Locking and unlocking waits until any current holder releases the lock
	public final void waitForLock() {
      this.lock.lock();
      this.lock.unlock();
   }

	/**
	 * Same lock-then-unlock as waitForLock; ReentrantLock lets a thread that already holds the
	 * lock pass at once.
	 */
	public final void waitForLockAgain() {
      this.lock.lock();
      this.lock.unlock();
   }

   @Override
   public final void abort() {
      this.aborted = true;
   }

   @Override
   public final boolean isAborted() {
      return this.aborted;
   }
}
