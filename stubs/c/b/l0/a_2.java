package c.b.l0;

import android.content.Intent;

/** Stand-in for Facebook's AppCall: the intent of one dialog call and its request code. */
public class a_2 {
   /** The call waiting for its result. */
   public static a_2 pending;

   public Intent b;
   public c.b.j error;
   private final int requestCode;

   public a_2(int requestCode) {
      this.requestCode = requestCode;
   }

   public int d() {
      return requestCode;
   }

   /** Marks this call as the one waiting for its result. */
   public void f() {
      pending = this;
   }
}
