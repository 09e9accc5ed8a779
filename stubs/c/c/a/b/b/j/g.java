package c.c.a.b.b.j;

import com.google.android.gms.common.api.Status;

/** Stand-in for Play services' ApiException: b its status. */
public class g extends Exception {
   public final Status b;

   public g(Status status) {
      super("status " + status.c_4);
      b = status;
   }
}
