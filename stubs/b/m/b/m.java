package b.m.b;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shrunk support fragment, over android.app.Fragment. Each hook runs after the
 * framework's own step.
 */
public class m extends Fragment {
   /** The host while attached, else null. */
   public z t_2;
   /** The super-called flag, set by FastingSettingsFragment. */
   public boolean E;

   private final List<Runnable> viewGoneActions = new ArrayList<>();

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      t_2 = new z(context);
   }

   @Override
   public void onDetach() {
      super.onDetach();
      t_2 = null;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      O(savedInstanceState);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return R(inflater, container, savedInstanceState);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      i0(view, savedInstanceState);
   }

   @Override
   public void onStart() {
      super.onStart();
      g0();
   }

   @Override
   public void onResume() {
      super.onResume();
      e0();
   }

   @Override
   public void onPause() {
      super.onPause();
      a0();
   }

   @Override
   public void onStop() {
      super.onStop();
      h0();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Runs the removals queued by b.o.n.e, so observers tied to this view stop before T runs.
      for (Runnable action : viewGoneActions)
         action.run();
      viewGoneActions.clear();
      T();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      J(requestCode, resultCode, data);
   }

   public void O(Bundle savedInstanceState) {}

   public View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return null;
   }

   public void i0(View view, Bundle savedInstanceState) {}

   public void g0() {}

   public void e0() {}

   public void a0() {}

   public void h0() {}

   public void T() {}

   public void J(int requestCode, int resultCode, Intent data) {}

   /** The host activity. */
   public final Context p0() {
      return getActivity();
   }

   public final Activity j() {
      return getActivity();
   }

   public final Context n() {
      return getContext();
   }

   public final Resources x() {
      return p0().getResources();
   }

   public final String B(int resId) {
      return x().getString(resId);
   }

   /** The view's lifecycle owner: live data observed through it stops when the view is gone. */
   public final m D() {
      return this;
   }

   public void whenViewGone(Runnable action) {
      viewGoneActions.add(action);
   }

   public void B0(Intent intent, int requestCode) {
      startActivityForResult(intent, requestCode);
   }
}
