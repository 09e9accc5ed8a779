package c.c.a.b.b.j.k;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for Play services' GoogleApiManager: message 8 on handler k registers a listener. */
public class e {
   public final AtomicInteger g_2 = new AtomicInteger();
   public final Handler k = new Handler(Looper.getMainLooper(), message -> {
      w registration = (w) message.obj;
      registration.call.register(registration.api);
      return true;
   });
}
