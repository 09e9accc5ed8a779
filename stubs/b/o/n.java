package b.o;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the shrunk live data: holds one value and hands every new value to its observers
 * on the main thread.
 */
public class n<T> {
   private static final Handler mainHandler = new Handler(Looper.getMainLooper());

   public final List<o<? super T>> observers = new CopyOnWriteArrayList<>();
   public volatile T value;
   public volatile boolean set;

   /** The current value, or null before any was set. */
   public T d() {
      return value;
   }

   /** Sets the value and tells each observer, on the main thread. */
   public void j(T newValue) {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         mainHandler.post(() -> j(newValue));
         return;
      }
      value = newValue;
      set = true;
      for (o<? super T> observer : observers)
         observer.a(newValue);
   }

   /** Observes until the owner's view is gone. */
   public void e(b.m.b.m owner, o<? super T> observer) {
      f(observer);
      owner.whenViewGone(() -> observers.remove(observer));
   }

   /** Observes always; an observer added after a value was set receives it next on the main thread. */
   public void f(o<? super T> observer) {
      observers.add(observer);
      if (set)
         mainHandler.post(() -> {
            if (observers.contains(observer))
               observer.a(value);
         });
   }
}
