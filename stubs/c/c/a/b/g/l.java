package c.c.a.b.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' Task: completes once; b holds the listeners, b() hands the outcome
 * to them once it is there.
 */
public class l<T> {
   public final Queue b = new Queue();
   public boolean complete;
   public T result;
   public Exception exception;

   public interface Listener {
      void onComplete(l<?> task);
   }

   public static class Queue {
      private final List<Listener> waiting = new ArrayList<>();

      public synchronized void a(Listener listener) {
         waiting.add(listener);
      }
   }

   public void b() {
      List<Listener> ready;
      synchronized (b) {
         if (!complete)
            return;
         ready = new ArrayList<>(b.waiting);
         b.waiting.clear();
      }
      for (Listener listener : ready)
         listener.onComplete(this);
   }

   void complete(T result, Exception exception) {
      synchronized (b) {
         this.result = result;
         this.exception = exception;
         complete = true;
      }
      b();
   }
}
