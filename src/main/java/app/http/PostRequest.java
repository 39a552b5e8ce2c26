package app.http;

import g3.e_2;

import java.net.URI;

public final class PostRequest extends BaseHttpRequest implements e_2 {
   public g3.d_2 entity;

   @Override
   public final Object clone() throws CloneNotSupportedException {
      // A null entity stays null; otherwise the clone gets its own entity through c1.e_2.d, like
      // the base fields.
      PostRequest copy = (PostRequest)super.clone();
      g3.d_2 original = this.entity;
      if (original != null) {
         copy.entity = (g3.d_2) c1.e_2.d(original);
      }

      return copy;
   }

   @Override
   public final g3.d_2 h() {
      return this.entity;
   }

   @Override
   public final String getMethod() {
      return "POST";
   }

   @Override
   public final boolean a() {
      // A missing Expect header gives false; the value match ignores case.
      g3.a_2 expect = this.q("Expect");
      return expect != null && "100-continue".equalsIgnoreCase(expect.getValue());
   }
	
   /**
    * URI.create throws IllegalArgumentException on malformed syntax.
    */
   public PostRequest(String uri) {
	   this.uri = URI.create(uri);
   }
	
}
