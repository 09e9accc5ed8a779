package c.b.l0;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Facebook's CallbackManagerImpl: callbacks by request code, per fragment and static. */
public class e implements c.b.f {
   /**
    * Nothing dispatches here, unlike the SDK's onActivityResult.
    */
   public final Map<Integer, a_2> a = new HashMap<>();
   public static final Map<Integer, a_2> b = new HashMap<>();

   /** A callback for an activity result. */
   public interface a_2 {
      boolean a(int resultCode, Intent data);
   }
}
