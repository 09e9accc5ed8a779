// Stand-in for the shrunk androidx PreferenceFragmentCompat: shows the screen as a vertical list of rows.
package b.s;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.preference.Preference;

public abstract class f extends b.m.b.m {
   public j X;
   /** A screen is set. */
   public boolean Z;
   /** The view is ready. */
   public boolean a0;
   public final Handler c0 = new Handler(Looper.getMainLooper(), msg -> {
      if (msg.what == 1)
         show();
      return true;
   });
   public LinearLayout list;

   public abstract void D0(Bundle savedInstanceState, String rootKey);

   @Override
   public void O(Bundle savedInstanceState) {
      super.O(savedInstanceState);
      X = new j(p0());
      // rootKey is always null here, whereas AndroidX takes it from the fragment's arguments.
      D0(savedInstanceState, null);
   }

   @Override
   public View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      list = new LinearLayout(p0());
      list.setOrientation(LinearLayout.VERTICAL);
      ScrollView scroll = new ScrollView(p0());
      scroll.addView(list);
      return scroll;
   }

   @Override
   public void i0(View view, Bundle savedInstanceState) {
      super.i0(view, savedInstanceState);
      if (Z)
         show();
      a0 = true;
   }

   @Override
   public void T() {
      super.T();
      a0 = false;
      list = null;
   }

   public Preference e(String key) {
      return X.g.G(key);
   }

   /**
    * Rebuilds every row on each call, where AndroidX binds the screen to a RecyclerView adapter.
    */
   public void show() {
      list.removeAllViews();
      for (Preference p : X.g.children)
         list.addView(p.view(p0()));
   }
}
