package c.b.p0.b;

/** Stand-in for Facebook's ShareHashtag. */
public class e {
   public final String tag;

   public e(b_2 builder, Object unused) {
      tag = builder.a;
   }

   /** Builder: a the tag. */
   public static class b_2 {
      public String a;
   }
}
