package app.compass;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import net.zenvilio.kaaabacompass.R;

/**
 * Fragment with one button that shares a bundled image with a single target app.
 */
public class InstagramFragment extends b.m.b.m {
    public static final int DEFAULT_VALUE = 0;

    public Activity activity = null;                            // the containing activity
    public Button sendButton;                                   // button sharing the app image

    @Override
    public void g0() {
        super.g0();
        bindSendButton();
    }

    // get the button and bind the share handler
    public final void bindSendButton() {
        // Called from both lifecycle hooks below, so repeat calls must be harmless. Without an
        // activity it returns and the next call retries. The listener is bound again only when the
        // view, and so the button, was made anew.
        if (activity == null)
            activity = j();                                     // containing activity
        if (activity == null)
            return;
        if (sendButton != activity.findViewById(R.id.btnSend)) {
            sendButton = activity.findViewById(R.id.btnSend);
            if (sendButton != null) {
                sendButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // create bitmap from the drawable and write it into a file
                        Bitmap bitmap = BitmapFactory.decodeResource(x(), R.drawable.kaaba_compass);
                        // Each click rewrites the image into files/images/cached_file.jpg,
                        // replacing the previous copy. When the folder already exists, mkdir does
                        // nothing.
                        File imagePath = new File(activity.getFilesDir(), "images");        // images
                        imagePath.mkdir();
                        File newFile = new File(imagePath, "cached_file.jpg");              // jpg
                        Uri contentUri;
                        // The content URI depends only on the path, so it can be built before the
                        // file is written. The authority must match the provider declared for the
                        // app.
                        contentUri = FileProvider.a(
                                n(), "com.example.compass.fileprovider").b(newFile);  // Content provider
                        try {
                            newFile.createNewFile();
                            OutputStream fos = new FileOutputStream(newFile);
                            // Quality 100 is the highest JPEG quality.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                        } catch (Exception e) {
                            return;                                                         // image not written
                        }
                        // A failed write returns above; this check stops the share when no file is
                        // present.
                        if (!newFile.exists())
                            return;                                                         // no containing file

                        // start share activity with content, type and package
                        Intent shareIntent=new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);              // image
                        // The intent is limited to one package. If that app is absent,
                        // resolveActivity returns null and the click does nothing.
                        shareIntent.setPackage("com.instagram.android");
                        // Lets the receiving app read the content URI without any storage
                        // permission of its own.
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // if the activity is resolved and can be started
                        try {
                                if (shareIntent.resolveActivity(activity.getPackageManager()) != null)
                                    activity.startActivity(shareIntent);
                        } catch (ActivityNotFoundException e) {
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
        return inflater.inflate(R.layout.fragment_instagram_frgmt, container, false);
    }

    @Override
    public void i0(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindSendButton();
    }
}
