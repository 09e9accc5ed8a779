package c.c.a.b.g;

import java.util.concurrent.Executor;

/** Stand-in for Play services' failure listener entry of a task. */
public class f<T> implements l.Listener {
   public final Executor executor;
   public final a_2 listener;

   public f(Executor executor, a_2 listener) {
      this.executor = executor;
      this.listener = listener;
   }

   @Override
   public void onComplete(l<?> task) {
      if (task.exception != null)
         executor.execute(() -> listener.a(task.exception));
   }
}
