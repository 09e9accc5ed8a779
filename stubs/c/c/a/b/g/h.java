package c.c.a.b.g;

import java.util.concurrent.Executor;

/** Stand-in for Play services' success listener entry of a task. */
public class h<T> implements l.Listener {
   public final Executor executor;
   public final b_2<? super T> listener;

   public h(Executor executor, b_2<? super T> listener) {
      this.executor = executor;
      this.listener = listener;
   }

   @Override
   @SuppressWarnings("unchecked")
   public void onComplete(l<?> task) {
      if (task.exception == null)
         executor.execute(() -> listener.a((T) task.result));
   }
}
