/*
 * Offers sharing the app by sms or email through apps that AppResolver picks. bindButtons looks up
 * the views and the two apps, caching each in a field. For each app it shows the app's icon and
 * label and makes the fragment the click handler, or hides that pair when the package can no
 * longer be found. g0 binds and then replaces the prompt text when no usable app remains. A click
 * builds an ACTION_SENDTO intent with a prewritten message and a store link, and starts it only if
 * some activity resolves it.
 */
package app.compass;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calc.AppResolver;

import java.util.Locale;

import net.zenvilio.kaaabacompass.R;

/// The messaging fragment displays logos of preferred messaging apps.
public class MessagingFragment extends b.m.b.m implements View.OnClickListener {
    public Activity activity;                                   // the containing activity
    public ImageButton smsButton;                               // button sending a prewritten sms
    public TextView smsText;                                    // sms caption
    public ImageButton emailButton;                             // button sending a prewritten email
    public TextView emailText;                                  // email caption
    /**
     * Cached after the first successful lookup, so AppResolver is asked again only while the value
     * is null.
     */
    public ApplicationInfo smsApp = null;                       // best sms app info
    public ApplicationInfo emailApp = null;                     // best email app info

    // find the views and the apps, show the app icons and bind the click handler
    public final void bindButtons() {
        // Called from both g0 and i0. Each field is looked up only while it is null, so later
        // calls fill in what an earlier call could not, and they bind the icons again.
        if (activity == null)
            activity = j();                                     // containing activity
        if (activity == null)
            return;
        if (smsButton == null)
            smsButton = j().findViewById(R.id.btnSms);
        if (smsText == null)
            smsText = j().findViewById(R.id.txtSms);
        if (emailButton == null)
            emailButton = j().findViewById(R.id.btnEmail);
        if (emailText == null)
            emailText = j().findViewById(R.id.txtEmail);
        if (smsApp == null)
            smsApp = AppResolver.getInstance().findSmsApp(activity);
        if (emailApp == null)
            emailApp = AppResolver.getInstance().findEmailApp(activity);

        // search for the sms application and bind handler to the button
        if (smsApp != null && smsButton != null) {
            // Without both the app and its button this section is skipped, and the button keeps
            // whatever visibility the layout gave it.
            try {
                // A package that has disappeared since the lookup throws NameNotFoundException,
                // which is handled below by hiding the pair.
                Drawable icon = n().getPackageManager().getApplicationIcon(smsApp.packageName);
                if (icon != null) {
                    smsButton.setImageDrawable(icon);
                    smsButton.setVisibility(View.VISIBLE);
                    // The fragment itself is the listener; onClick tells the two buttons apart by
                    // view id.
                    smsButton.setOnClickListener(this);
                    if (smsText != null) {
                        // The caption is the app's user-facing label, set only when the caption
                        // view exists.
                        String name = smsApp.loadLabel(activity.getPackageManager()).toString();
                        if (name != null) {
                            smsText.setText(name);
                            smsText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {         // not found (rarely occurs)
                // Hides the caption and button and marks the button not activated; g0 reads this
                // hidden state as no usable sms app.
                if (smsText != null)
                    smsText.setVisibility(View.INVISIBLE);
                smsButton.setVisibility(View.INVISIBLE);
                smsButton.setActivated(false);
            }
        }

        // search for the email application and bind handler to the button
        if (emailApp != null && emailButton != null) {
            // Same steps as the sms section, for the email app.
            try {
                Drawable icon = n().getPackageManager().getApplicationIcon(emailApp.packageName);
                if (icon != null) {
                    emailButton.setImageDrawable(icon);
                    emailButton.setVisibility(View.VISIBLE);
                    emailButton.setOnClickListener(this);
                    if (emailText != null) {
                        String name = emailApp.loadLabel(activity.getPackageManager()).toString();
                        if (name != null) {
                            emailText.setText(name);
                            emailText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {         // not found (rarely occurs)
                if (emailText != null)
                    emailText.setVisibility(View.INVISIBLE);
                emailButton.setVisibility(View.INVISIBLE);
                emailButton.setActivated(false);
            }
        }
    }

    @Override
    public void g0() {
        super.g0();
        bindButtons();
        // The fallback text appears when no app was found, when no button was found, or when the
        // failure branches hid both buttons; one usable button is enough to keep the prompt.
        if ((smsApp == null && emailApp == null) ||
                (smsButton == null && emailButton == null) ||
                (smsButton != null && smsButton.getVisibility() == View.INVISIBLE &&
                emailButton != null && emailButton.getVisibility() == View.INVISIBLE)) {
            TextView sendTxt;
            if (activity != null && (sendTxt = activity.findViewById(R.id.txtSendmsg)) != null)
                sendTxt.setText(activity.getString(R.string.cantsendmessage));
        }
    }

    /// Start the sms or email activity when its button is clicked.
    @Override
    public void onClick(View view) {
        Intent msgIntent;
        String packageName = null;
        String title;
        Uri uri;
        switch (view.getId()) {
            case R.id.btnSms:
                // The package name is only checked for being non-empty and is not set on the
                // intent, so the system chooses the handler for smsto:.
                if (smsApp != null && (packageName = smsApp.packageName) != null && !packageName.isEmpty()) {
                    // With no recipient in the URI, the user chooses one in the messaging app.
                    uri = Uri.parse("smsto:");          // no recipient
                    msgIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    // The body is the message text followed by a store link built from this app's
                    // package name.
                    msgIntent.putExtra("sms_body", activity.getString(R.string.messagebody)
                            + " play.google.com/store/apps/details?id=" + activity.getPackageName());
                    try {
                        // resolveActivity avoids starting with no handler; the catch covers a
                        // handler that goes away before the start.
                        if (msgIntent.resolveActivity(activity.getPackageManager()) != null)
                            activity.startActivity(msgIntent);          // start only if resolved
                    } catch (ActivityNotFoundException e) {             // not found (rarely occurs)
                    }
                }
                break;
            case R.id.btnEmail:
                if (emailApp != null && (packageName = emailApp.packageName) != null && !packageName.isEmpty()) {
                    uri = Uri.parse("mailto:");
                    title = activity.getString(R.string.app_name);
                    msgIntent = new Intent(Intent.ACTION_SENDTO);
                    msgIntent.setData(uri);
                    msgIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                    // Body layout: the message, a blank line, the store link with hl set to the
                    // default locale's language (for example en), a blank line, then the deadlink
                    // text.
                    msgIntent.putExtra(Intent.EXTRA_TEXT, (new
                            StringBuilder(activity.getString(R.string.messagebody)).append("\n\n")
                            .append("https://play.google.com/store/apps/details?id=").append(activity.getPackageName())
                            .append("&hl=").append(Locale.getDefault().getLanguage())
                            .append("\n\n"))
                            .append(activity.getString(R.string.deadlink))
                            .toString());
                    try {
                        // This start swallows any Exception, so a failed start leaves the screen
                        // unchanged.
                        if (msgIntent.resolveActivity(activity.getPackageManager()) != null)
                            activity.startActivity(msgIntent);      // start only if resolved
                    } catch (Exception e) {                         // not found (rarely occurs)
                    }
                }
                break;
        }
    }

    @Override
    public void O(@Nullable Bundle savedInstanceState) {
        super.O(savedInstanceState);
    }

    @Override
    public View R(@NonNull LayoutInflater inflater,
                                @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messaging_frgmt, container, false);
    }

    @Override
    public void i0(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindButtons();
    }
}
