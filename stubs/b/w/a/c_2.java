package b.w.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Stand-in for the shrunk support open helper, over android.database.sqlite.SQLiteOpenHelper. */
public class c_2 extends SQLiteOpenHelper {
   public final b.u.i callback;

   public c_2(b_2 configuration) {
      super(configuration.a, configuration.b, null, configuration.c.delegate.version);
      callback = configuration.c;
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      callback.delegate.a(new b.w.a.f.a_2(db));
   }

   @Override
   public void onOpen(SQLiteDatabase db) {
      callback.onOpen(new b.w.a.f.a_2(db));
   }

   /**
    * Ignores version changes; the support helper passes upgrades to the callback, which runs Room
    * migrations.
    */
   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }

   /** Configuration: Context, name and callback. */
   public static class b_2 {
      public final Context a;
      public final String b;
      public final b.u.i c;

      public b_2(Context a, String b, b.u.i c) {
         this.a = a;
         this.b = b;
         this.c = c;
      }
   }

   /** Makes an open helper from a configuration. */
   public interface Factory {
      c_2 a(b_2 configuration);
   }
}
