package b.u;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

/** Stand-in for the shrunk Room invalidation tracker: live queries that reload after each write. */
public class g {
   private final Map<b.o.n<Object>, Callable<?>> live = new WeakHashMap<>();

   public g(h database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables,
            String... tables) {
   }

   /** Live data holding the loader's result, loaded now and again after every write. */
   @SuppressWarnings("unchecked")
   public synchronized <T> b.o.n<T> createLiveData(Callable<T> loader) {
      b.o.n<Object> data = new b.o.n<>();
      live.put(data, loader);
      load(data, loader);
      return (b.o.n<T>) data;
   }

   public synchronized void refresh() {
      for (Map.Entry<b.o.n<Object>, Callable<?>> entry : new ArrayList<>(live.entrySet()))
         load(entry.getKey(), entry.getValue());
   }

   private static void load(b.o.n<Object> data, Callable<?> loader) {
      try {
         data.j(loader.call());
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }
}
