package c.b.p0.c;

import java.util.List;

import c.b.l0.h;
import c.b.l0.j;
import c.b.l0.u;

/**
 * Stand-in for Facebook's ShareDialog: link content goes to the Facebook app when it is installed;
 * the web dialogs need a signed-in user, and the stand-in never signs in.
 */
public class a_2 {
   public final u a;
   public List b;
   public int c_4 = 64207;

   public a_2(b.m.b.m fragment) {
      a = new u(fragment);
   }

   /** Whether the web dialog can show this content type: never without a signed-in user. */
   public static boolean d(Class type) {
      // Always false; the SDK accepts link content here without a signed-in user.
      return false;
   }

   public static h f(Class type) {
      // Only link content has a feature; the SDK also maps photo and video content.
      return c.b.p0.b.f.class.isAssignableFrom(type) ? h.SHARE_DIALOG : null;
   }

   public c.b.l0.a_2 e() {
      return new c.b.l0.a_2(c_4);
   }

   /** Through the Facebook app. */
   public class e extends j.a_2 {
      public e(Object unused) {}

      @Override
      public boolean a(Object content, boolean bestEffort) {
         h feature = f(content.getClass());
         return feature != null && c.b.i0.a_2.b(feature);
      }

      @Override
      public c.b.l0.a_2 b(Object content) {
         c.b.p0.b.f link = (c.b.p0.b.f) content;
         c.b.l0.a_2 call = e();
         call.b = h.SHARE_DIALOG.intent().putExtra("link", link.link.toString())
               .putExtra("hashtag", link.hashtag.tag);
         return call;
      }
   }

   /** The web feed dialog. */
   public class c_2 extends j.a_2 {
      public c_2(Object unused) {}
   }

   /** The web share dialog. */
   public class g extends j.a_2 {
      public g(Object unused) {}
   }

   /** Camera effects: not link content. */
   public class b_2 extends j.a_2 {
      public b_2(Object unused) {}
   }

   /** Stories: not link content. */
   public class f extends j.a_2 {
      public f(Object unused) {}
   }
}
