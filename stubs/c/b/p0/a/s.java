package c.b.p0.a;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for Facebook's share result callback: hands the pending call's result to the callback. */
public class s implements c.b.l0.e.a_2 {
   private final int requestCode;
   private final c.b.g callback;

   public s(int requestCode, c.b.g callback) {
      this.requestCode = requestCode;
      this.callback = callback;
   }

   @Override
   public boolean a(int resultCode, Intent data) {
      c.b.l0.a_2 call = c.b.l0.a_2.pending;
      if (call == null || call.d() != requestCode)
         return false;
      c.b.l0.a_2.pending = null;
      if (call.error != null)
         callback.a(call.error);
      else if (resultCode == Activity.RESULT_OK)
         callback.b(data);
      else
         callback.c();
      return true;
   }
}
