/*
 * Shows a share button, a reset-login button and the date of the last recorded share, all looked
 * up in the host activity rather than in the inflated layout. g0 binds the views, creates the
 * callback manager and share helper, registers a callback under the helper's request code, and
 * shows the stored date. J forwards activity results to that callback by request code, and the
 * callback's results method stores today's date and a logged-in flag through AppResolver. onClick
 * either launches the share dialog through the first mode handler that accepts the content or
 * opens the web sharer in a browser. The reset button clears the login state.
 */
package app.compass;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import c.b.l0.g0;
import c.b.l0.u;
import c.b.z;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import app.calc.AppResolver;

public class FacebookFragment extends b.m.b.m implements View.OnClickListener{
    public FacebookFragment() {
    }

    /**
     * Filled lazily by bindViews. Preference access and view lookups both go through it.
     */
    public Activity activity;
    public Button shareButton;
    public Button resetLoginButton;
    public TextView shareDateView;

    public c.b.p0.c.a_2 shareHelper;
    public c.b.f callbackManager;
    public static final int REQUEST_CODE = 0;

    //shows the date of the last sharing
    public final void updateShareDate(boolean fromFB) { // fb sharing
        if(shareDateView!= null)shareDateView.setVisibility(View.INVISIBLE);

        if(fromFB){
            AppResolver.getInstance().setFBloginToPreferences(activity, true);
            String date = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(new Date());
            AppResolver.getInstance().setShareDateToPreferences(activity, date);
            if(!date.isEmpty() && shareDateView!= null) {
                shareDateView.setText(B(net.zenvilio.kaaabacompass.R.string.fblastshare) + " " + date);
                shareDateView.setVisibility(View.VISIBLE);
            }
        }
        else {
            String date =  AppResolver.getInstance().getShareDateFromPreferences(activity);
            if(!date.isEmpty() && shareDateView != null)
            {
                shareDateView.setText(B(net.zenvilio.kaaabacompass.R.string.fblastshare) + " " + date);
                shareDateView.setVisibility(View.VISIBLE);
            }
        }

        //---reset login button is shown only after a facebook login---
        if(resetLoginButton!= null) {
            // The button's visibility follows the stored login flag, not the fromFB argument.
            if(AppResolver.getInstance().getFBloginFromPreferences(activity))
                resetLoginButton.setVisibility(View.VISIBLE);
            else
                resetLoginButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void i0(View view, Bundle savedInstanceState) {
        super.i0(view, savedInstanceState);
        // Both i0 and g0 call bindViews. Its null checks make a repeat call look up only the views
        // still missing, while the two click listeners are set again.
        bindViews();
    }

    @Override
    public void O(Bundle savedInstanceState) {
        super.O(savedInstanceState);
    }

    @Override
    public void g0() {super.g0();
        bindViews();

        // Without the activity or the share button there is nothing to share from. In that case no
        // callback is registered and the stored date is not shown.
        if(activity == null || shareButton == null) return;
        callbackManager = new c.b.l0.e();

        shareHelper = new c.b.p0.c.a_2(this);
        // Only the results method reacts. The other two are empty, so those outcomes leave the
        // stored date unchanged.
        c.b.g callback = new c.b.g<Object>() {
            @Override
            public void a(c.b.j facebookException) {
            }

            @Override
            public void b(Object results) {
                updateShareDate(true);
            }

            @Override
            public void c() {}
        };

        // register the share callback with the callback manager
        if (!(this.callbackManager instanceof c.b.l0.e)) {
            throw new c.b.j("Unexpected CallbackManager, please use the provided Factory.");
        }
        c.b.l0.e callbackManagerImpl = (c.b.l0.e) this.callbackManager;
        // The callback is stored under the share helper's request code, so J can find it when an
        // activity result arrives with that code.
        int requestCode = shareHelper.c_4;
        // Registration is skipped when this check on the share class returns true. Any error
        // raised inside is passed to the same helper instead of being thrown.
        if (!c.b.l0.k0.i.a_2.b(c.b.p0.a.q.class)) {
            try {
                if (!(callbackManagerImpl instanceof c.b.l0.e)) {
                    throw new c.b.j("Unexpected CallbackManager, please use the provided Factory.");
                }
                c.b.p0.a.s shareCallback = new c.b.p0.a.s(requestCode, callback);
                g0.f(shareCallback, "callback");
                callbackManagerImpl.a.put(requestCode, shareCallback);
            } catch (Throwable error) {
                c.b.l0.k0.i.a_2.a(error, c.b.p0.a.q.class);
            }
        }

        // Shows the stored date without recording a new share.
        updateShareDate(false); // no sharing
    }

    @Override
    public void J(int requestCode, int resultCode, Intent data) {
        super.J(requestCode, resultCode, data);
        if (this.callbackManager != null) {
            // Tries the instance map first, then the class-wide map under the class lock. Results
            // matching neither are ignored, and nothing is dispatched before g0 has created the
            // manager.
            c.b.l0.e.a_2 callback = ((c.b.l0.e) this.callbackManager).a.get(requestCode);
            if (callback != null) {
                callback.a(resultCode, data);
            } else {
                // fall back to the callbacks registered statically
                c.b.l0.e.a_2 staticCallback;
                synchronized (c.b.l0.e.class) {
                    staticCallback = c.b.l0.e.b.get(requestCode);
                }
                if (staticCallback != null) {
                    staticCallback.a(resultCode, data);
                }
            }
        }
    }

    @Override
    public View R(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(net.zenvilio.kaaabacompass.R.layout.fragment_facebook_frgmt, container, false);
    }

    public final void bindViews(){
        // Each field is looked up only while it is null, so lookups that fail are retried on the
        // next call.
        if(activity == null)activity = j();
        if(activity == null)return;
        if(shareButton == null)shareButton = activity.findViewById(net.zenvilio.kaaabacompass.R.id.btnFBShare);
        if(shareButton != null)shareButton.setOnClickListener(this);
        if(resetLoginButton == null)resetLoginButton = activity.findViewById(net.zenvilio.kaaabacompass.R.id.btnResetLogin);
        if(resetLoginButton != null)resetLoginButton.setOnClickListener(this);
        if(shareDateView == null)shareDateView = activity.findViewById(net.zenvilio.kaaabacompass.R.id.txtShareDate);
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = null;
        switch (v.getId()) {
            case net.zenvilio.kaaabacompass.R.id.btnFBShare:
                // Nothing happens when AppResolver reports that sharing is unavailable.
                if(!AppResolver.getInstance().canShare(activity)) return;
                String quote = B(net.zenvilio.kaaabacompass.R.string.hashtag);
                String shareLink = "https://play.google.com/store/apps/details?id=app.x";

                c.b.p0.b.f.b_2 contentBuilder = new c.b.p0.b.f.b_2();
                // The shared link carries the device language as the hl parameter, so the store
                // page opens in that language.
                contentBuilder.a = Uri.parse("https://play.google.com/store/apps/details?id=app.x&hl=" + Locale.getDefault().getLanguage());
                c.b.p0.b.e.b_2 hashtagBuilder = new c.b.p0.b.e.b_2();
                hashtagBuilder.a = quote;
                contentBuilder.f = new c.b.p0.b.e(hashtagBuilder, null);
                c.b.p0.b.f shareContent = new c.b.p0.b.f(contentBuilder, null);

                // The dialog is used when the first check passes, or when the fallback feature
                // lookup returns a feature that the second check accepts. Otherwise the browser
                // path is taken.
                boolean canShow = false;
                if(!c.b.p0.c.a_2.d(c.b.p0.b.f.class)) {
                    c.b.l0.h feature = c.b.p0.c.a_2.f(c.b.p0.b.f.class);
                    if (feature != null && c.b.i0.a_2.b(feature)) {
                        canShow = true;
                    }
                }
                else {
                    canShow = true;
                }

                if(canShow) {
                    c.b.p0.c.a_2 dialog = shareHelper;
                    // The mode handler list is built once per helper and reused on later clicks,
                    // in the order added.
                    if (dialog.b == null) {
                        ArrayList modeHandlers = new ArrayList<>();
                        modeHandlers.add(dialog.new e(null));
                        modeHandlers.add(dialog.new c_2(null));
                        modeHandlers.add(dialog.new g(null));
                        modeHandlers.add(dialog.new b_2(null));
                        modeHandlers.add(dialog.new f(null));
                        dialog.b = modeHandlers;
                    }
                    // the first mode handler able to show the content creates the app call
                    Iterator iterator = dialog.b.iterator();
                    c.b.l0.a_2 appCall = null;
                    while (iterator.hasNext()) {
                        c.b.l0.j.a_2 handler = (c.b.l0.j.a_2) iterator.next();
                        if (!handler.a(shareContent, true)) {
                            continue;
                        }
                        try {
                            appCall = handler.b(shareContent);
                        } catch (c.b.j error) {
                            // A handler failure still produces an app call, built by the helper
                            // and given the error. Together with the null check below, the rest of
                            // the flow always has an app call.
                            appCall = dialog.e();
                            c.b.i0.a_2.J(appCall, error);
                        }
                        break;
                    }
                    if (appCall == null) {
                        appCall = dialog.e();
                        c.b.i0.a_2.J(appCall,
                                new c.b.j("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14."));
                    }
                    u fragmentWrapper = dialog.a;
                    if (fragmentWrapper == null) {
                        c.b.l0.k0.i.a_2.b(appCall);
                        appCall.d();
                        throw null;
                    }
                    // The intent is read only when this check returns false. If reading it throws,
                    // shareIntent stays null and is still passed on together with the request
                    // code.
                    if (!c.b.l0.k0.i.a_2.b(appCall)) {
                        try {
                            shareIntent = appCall.b;
                        } catch (Throwable error) {
                            c.b.l0.k0.i.a_2.a(error, appCall);
                        }
                    }
                    int requestCode = appCall.d();
                    fragmentWrapper.a.B0(shareIntent, requestCode);
                    appCall.f();
                }
                else
                {
                    // Browser fallback: the plain store link, without hl, is opened in the web
                    // sharer through a view intent.
                    shareIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/sharer/sharer.php?" + "u=" + shareLink));
                    activity.startActivity(shareIntent);
                }
                break;
            case net.zenvilio.kaaabacompass.R.id.btnResetLogin:
                // The shared instance is created lazily with double-checked locking, so concurrent
                // callers get the same instance.
                if (c.b.m0.t.c_4 == null) {
                    synchronized (c.b.m0.t.class) {
                        if (c.b.m0.t.c_4 == null) {
                            c.b.m0.t.c_4 = new c.b.m0.t();
                        }
                    }
                }
                c.b.m0.t loginManager = c.b.m0.t.c_4;
                // Passes null to two setters, then turns off the express login preference and the
                // app's own login flag. The button stays hidden until updateShareDate sees a new
                // login.
                c.b.a_2.n(null);
                z.j(null);
                SharedPreferences.Editor editor = loginManager.a.edit();
                editor.putBoolean("express_login_allowed", false);
                editor.apply();
                AppResolver.getInstance().setFBloginToPreferences(activity, false);
                resetLoginButton.setVisibility(View.INVISIBLE);
            default:
                break;
        }
    }
}
