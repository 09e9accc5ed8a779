package b.o;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the shrunk view-model provider: one instance per activity and class, built with
 * the application Context.
 */
public class u {
   /**
    * Per Activity instance: recreation makes new models, unlike AndroidX, which keeps them across
    * configuration changes.
    */
   private static final Map<Activity, Map<Class<?>, Object>> stores = new WeakHashMap<>();

   public final Activity activity;

   public u(Context activity) {
      this.activity = (Activity) activity;
   }

   public synchronized <T> T a(Class<T> modelClass) {
      Map<Class<?>, Object> store = stores.computeIfAbsent(activity, key -> new HashMap<>());
      Object model = store.get(modelClass);
      if (model == null) {
         try {
            model = modelClass.getConstructor(Context.class).newInstance(activity.getApplicationContext());
         } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         }
         store.put(modelClass, model);
      }
      return modelClass.cast(model);
   }
}
