package c.b.l0;

import android.content.Intent;

/** Stand-in for Facebook's AppCall: the intent of one dialog call and its request code. */
public class a_2 {
   public Intent b;
   private final int requestCode;

   public a_2(int requestCode) {
      this.requestCode = requestCode;
   }

   public int d() {
      return requestCode;
   }

   /** Marks this call as the one waiting for its result (the callback needs nothing of it). */
   public void f() {
   }
}
