package c.c.a.b.g;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for Play services' TaskExecutors: a runs on the main thread. */
public class e {
   public static final Executor a = new Handler(Looper.getMainLooper())::post;
}
