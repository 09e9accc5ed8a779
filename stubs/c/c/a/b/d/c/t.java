package c.c.a.b.d.c;

import com.google.android.gms.location.LocationRequest;

import java.util.Collections;
import java.util.List;

/** Stand-in for Play services' internal location request; i the empty client list. */
public class t {
   public static final List<Object> i = Collections.emptyList();
   public final LocationRequest request;

   /**
    * Keeps only the request; Play services keeps every argument.
    */
   public t(LocationRequest request, List<?> clients, String tag, boolean hideFromAppOps,
         boolean forceCoarse, boolean exemptFromThrottle, String moduleId) {
      this.request = request;
   }
}
