package c.b.p0.b;

import android.net.Uri;

/** Stand-in for Facebook's ShareLinkContent. */
public class f {
   public final Uri link;
   public final e hashtag;

   public f(b_2 builder, Object unused) {
      link = builder.a;
      hashtag = builder.f;
   }

   /** Builder: a the link, f the hashtag. */
   public static class b_2 {
      public Uri a;
      public e f;
   }
}
