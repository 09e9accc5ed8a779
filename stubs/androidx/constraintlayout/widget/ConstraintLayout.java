package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Stand-in for ConstraintLayout: the fasting layout's root, laying its children out in a column. */
public class ConstraintLayout extends LinearLayout {
   public ConstraintLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Children are stacked in one column and constraint attributes are ignored, unlike
      // ConstraintLayout, which positions each child by its constraints.
      setOrientation(VERTICAL);
   }
}
