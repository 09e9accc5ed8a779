package b.u;

/** Stand-in for the shrunk Room query: SQL with its arguments; d() releases them. */
public class j {
   public final String sql;
   public String[] args;

   public j(String sql, String... args) {
      this.sql = sql;
      this.args = args;
   }

   /**
    * Only drops the arguments; Room's release returns the query to a shared pool.
    */
   public void d() {
      args = null;
   }
}
