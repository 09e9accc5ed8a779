package c.b.p0.a;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for Facebook's share result callback: hands a share's result to the callback. */
public class s implements c.b.l0.e.a_2 {
   private final c.b.g callback;

   public s(int requestCode, c.b.g callback) {
      this.callback = callback;
   }

   @Override
   public boolean a(int resultCode, Intent data) {
      // Passes the raw Intent; the SDK parses the result.
      if (resultCode == Activity.RESULT_OK)
         callback.b(data);
      else
         callback.c();
      return true;
   }
}
