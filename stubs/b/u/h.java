package b.u;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Stand-in for the shrunk Room database base, over android.database.sqlite. */
public abstract class h {
   public g tracker;
   public SQLiteDatabase sqlite;

   public abstract b.w.a.c_2 e(b.u.a_2 configuration);

   public abstract g d();

   /** Room's pre-write check; the database here stays open. */
   public void b() {
   }

   public void c() {
      sqlite.beginTransaction();
   }

   public void j() {
      sqlite.setTransactionSuccessful();
   }

   /** Ends the transaction; once outside every transaction the live queries reload. */
   public void f() {
      sqlite.endTransaction();
      if (!sqlite.inTransaction())
         tracker.refresh();
   }

   /** Builder: a() makes the class's _Impl and opens it. */
   public static class a_2<T extends h> {
      public final Context context;
      public final Class<T> type;
      public final String name;

      public a_2(Context context, Class<T> type, String name) {
         this.context = context;
         this.type = type;
         this.name = name;
      }

      public T a() {
         T db;
         try {
            db = type.cast(Class.forName(type.getName() + "_Impl").getDeclaredConstructor().newInstance());
         } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
         }
         db.tracker = db.d();
         db.sqlite = db.e(new b.u.a_2(b.w.a.c_2::new, context, name)).getWritableDatabase();
         return db;
      }
   }
}
