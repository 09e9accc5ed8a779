package b.b.c.i;

import android.app.AlertDialog;

import androidx.appcompat.app.AlertController;

/** Stand-in for AppCompat's AlertDialog.Builder, building an android.app.AlertDialog. */
public class a_2 {
   public final AlertController.b_2 a;

   public a_2(android.content.Context context) {
      a = new AlertController.b_2(context);
   }

   public AlertDialog a() {
      // Unlike AppCompat's builder, r goes unused and a framework dialog results.
      return new AlertDialog.Builder(a.a).setTitle(a.d).setPositiveButton(a.g, a.h)
            .setSingleChoiceItems(a.l, a.s, a.n).create();
   }
}
