package c.c.a.b.g;

import java.util.ArrayList;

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

   public static class Queue extends ArrayList<Listener> {
      /**
       * Only queues; Play services runs it at once on a finished task.
       */
      public void a(Listener listener) {
         add(listener);
      }
   }

   public void b() {
      while (complete && !b.isEmpty())
         b.remove(0).onComplete(this);
   }

   void complete(T result, Exception exception) {
      this.result = result;
      this.exception = exception;
      complete = true;
      b();
   }
}
