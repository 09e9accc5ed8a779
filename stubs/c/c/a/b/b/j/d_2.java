package c.c.a.b.b.j;

import android.content.Context;

import com.google.android.gms.common.api.internal.BasePendingResult;

/** Stand-in for Play services' GoogleApiClient: a(call) enqueues a call, here already done. */
public class d_2 {
   public final Context context;

   public d_2(Context context) {
      this.context = context;
   }

   public BasePendingResult a(BasePendingResult call) {
      // Runs nothing; Play services queues the call.
      return call;
   }
}
