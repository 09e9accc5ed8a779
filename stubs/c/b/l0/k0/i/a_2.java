package c.b.l0.k0.i;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** Stand-in for Facebook's CrashShieldHandler: an object that threw once is skipped afterwards. */
public class a_2 {
   private static final Set<Object> crashing = Collections.newSetFromMap(new IdentityHashMap<>());

   public static boolean b(Object o) {
      return crashing.contains(o);
   }

   public static void a(Throwable error, Object o) {
      crashing.add(o);
   }
}
