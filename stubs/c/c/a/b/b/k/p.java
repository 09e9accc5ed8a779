package c.c.a.b.b.k;

import com.google.android.gms.common.api.Status;

/** Stand-in for Play services' PendingResultUtil: a turns a failed status into an exception. */
public class p {
   public interface b_2 {
      Exception toException(Status status);
   }

   public static final b_2 a = c.c.a.b.b.j.g::new;
}
