/*
 * Opens this app's page in the store when the review button is clicked. bindReviewButton, called
 * from both g0 and i0, finds the button through the containing activity and attaches the click
 * handler. The handler acts only if AppResolver reports the store app present. It tries a market:
 * URI and falls back to the web address when no activity handles that scheme.
 */
package app.compass;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calc.AppResolver;

import net.zenvilio.kaaabacompass.R;

/// The review fragment opens the store page of the app for a review.
public class ReviewFragment extends b.m.b.m {
    public Activity activity = null;                            // the containing activity
    public Button reviewButton;                                 // button opening the store page

    @Override
    public void g0() {
        super.g0();
        bindReviewButton();
    }

    // get the button and bind the review handler
    public final void bindReviewButton() {
        if (activity == null)
            activity = j();                                     // containing activity
        if (activity == null)
            return;
        // Once found, the button is kept and its listener is bound only that first time; while it
        // is missing, each call looks again.
        if (reviewButton == null) {
            reviewButton = activity.findViewById(R.id.btnReview);
            if (reviewButton != null) {
                reviewButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The click reads the activity field captured at bind time, not the
                        // current value of j().
                        if (activity != null) {
                            AppResolver resolver = AppResolver.getInstance();         // get app resolver
                            // Nothing happens unless the resolver reports the store app as
                            // installed.
                            if (resolver.hasPlayStore(activity)) {             // search google play
                                String packageName = activity.getPackageName();
                                // A null or empty package name would make an unusable link, so the
                                // click does nothing then.
                                if (packageName != null && !packageName.isEmpty()) {
                                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                                    try {                           // search with play store
                                        // The market: URI opens the store app directly; if no
                                        // activity handles it, the same intent is retried with the
                                        // https page for the same package.
                                        intent.setData(Uri.parse("market://details?id=" + packageName));
                                        activity.startActivity(intent);
                                    } catch (ActivityNotFoundException anfe) {  // fall back to the web page
                                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                                        activity.startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void O(@Nullable Bundle savedInstanceState) {
        super.O(savedInstanceState);
    }

    @Override
    public View R(@NonNull LayoutInflater inflater,
                                @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review_frgmt, container, false);
    }

    @Override
    public void i0(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindReviewButton();
    }
}
