package app.http;

import E3.k_2;
import E3.o_2;

import g3.p_2;

import java.net.URI;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseHttpRequest extends E3.a_2 implements HttpRequestInterface, Cloneable {
   public ReentrantLock lock = new ReentrantLock();
   public URI uri;

   @Override
   public Object clone() throws CloneNotSupportedException {
      BaseHttpRequest copy = (BaseHttpRequest)super.clone();
      // Each clone needs its own lock; a shared one would let a copy block the original.
      copy.lock = new ReentrantLock();
      copy.k = (o_2) c1.e_2.d((o_2) this.k);
      copy.l = (F3.a_2) c1.e_2.d((F3.a_2) this.l);
      return copy;
   }

   @Override
   public abstract String getMethod();

   @Override
   public final p_2 g() {
      return c1.e_2.i(this.t());
   }

   @Override
   public final URI getUri() {
      return this.uri;
   }

   @Override
   public final k_2 d() {
      String method = this.getMethod();
      p_2 version = this.g();
      URI currentUri = this.uri;
      String uriString;
      if (currentUri != null) {
         // toASCIIString percent-escapes non-ASCII characters before the URI goes on the request
         // line.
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

      // For example, a GET with no URI produces a request line of "GET /".
      return new k_2(method, path, version);
   }

	// Locking and unlocking waits until any current holder releases the lock
	public final void waitForLock() {
      this.lock.lock();
      this.lock.unlock();
   }

	/**
	 * Same wait as waitForLock.
	 */
	public final void waitForLockAgain() {
      this.lock.lock();
      this.lock.unlock();
   }
}
