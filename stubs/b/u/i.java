package b.u;

/**
 * Stand-in for the shrunk Room open-helper callback: a new database gets the delegate's tables,
 * an open one must pass the delegate's schema check.
 */
public class i {
   public final a_2 delegate;

   /**
    * The configuration and both hashes are ignored here; Room's helper checks the stored identity
    * hash when it opens.
    */
   public i(b.u.a_2 configuration, a_2 delegate, String identityHash, String legacyHash) {
      this.delegate = delegate;
   }

   public void onOpen(b.w.a.b_2 db) {
      b_2 result = delegate.b(db);
      if (!result.a)
         throw new IllegalStateException("Database has an invalid schema: " + result.b);
   }

   /** Delegate: a(db) creates the tables, b(db) checks them. */
   public abstract static class a_2 {
      public final int version;

      public a_2(int version) {
         this.version = version;
      }

      public abstract void a(b.w.a.b_2 db);

      public abstract b_2 b(b.w.a.b_2 db);
   }

   /** Result of the schema check. */
   public static class b_2 {
      public final boolean a;
      public final String b;

      public b_2(boolean a, String b) {
         this.a = a;
         this.b = b;
      }
   }
}
