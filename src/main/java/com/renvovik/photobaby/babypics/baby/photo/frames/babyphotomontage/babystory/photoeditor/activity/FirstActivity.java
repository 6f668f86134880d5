/*
 * Screen that shows a native ad, requests any of four listed permissions not yet granted, and
 * wires five buttons. The buttons start the editor behind an interstitial, open the store listing,
 * share the store link as text, open a policy page, or search the store. Back must be pressed
 * twice within 2000 ms to close the task. The permission step collects the missing permissions and
 * rejects empty names. It drops the notification permission where SdkLevel reports no support,
 * then either hands the request to ActivityPermissions.Requester or, below API 23, posts a result
 * task to the main thread.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import unnamed.ActivityPermissions;
import unnamed.PermissionHelper;
import unnamed.PermissionResultTask;
import unnamed.SdkLevel;

public class FirstActivity extends Activity {
    /**
     * Set by the first Back press and cleared 2000 ms later by a posted Runnable; while it is
     * true, the next Back exits.
     */
    public Boolean backPressedOnce=false;
    public ImageView startButton, moreButton;
    public LinearLayout rateButton, shareButton,policyB;
    /**
     * Checked one by one in onCreate, and only the entries not yet granted go on to be requested.
     */
    public String[] requiredPermissions =new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES
    };

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            try {
                // finishAffinity closes this activity and those below it in the same task; if it
                // throws, only this activity finishes.
                finishAffinity();
            } catch (Exception e) {
                finish();
            }
            return;
        }

        Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
        backPressedOnce = true;
        // The Handler binds to the UI thread's looper here, so the reset runs on the UI thread. A
        // press after the 2000 ms have passed just shows the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // The native ad is requested before the buttons are looked up, so the layout must contain
        // nativeLayout.
        AdManager.getInstance().loadNativeAd(this, findViewById(R.id.nativeLayout));
        startButton = findViewById(R.id.bStart);
        rateButton = findViewById(R.id.bRate);
        shareButton = findViewById(R.id.bShare);
        policyB=findViewById(R.id.bPolicy);
        moreButton=findViewById(R.id.bMore);
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : requiredPermissions) {
            if (PermissionHelper.checkPermission(this,permission) != PackageManager.PERMISSION_GRANTED) {
                // If not granted, add the permission to the list
                permissionsToRequest.add(permission);
            }
        }
        // If there are permissions to request, proceed with the request
        if (!permissionsToRequest.isEmpty()) {
            // A sized array copy of the missing permissions, passed through the validation loop
            // below.
            String[] permissionsArray = permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
            int requestState = ActivityPermissions.requestState;
            HashSet<Integer> skippedIndexes = new HashSet<>();
            for (int index = 0; index < permissionsArray.length; index++) {
                // Any null or empty name aborts onCreate with an IllegalArgumentException that
                // lists the whole array.
                if (TextUtils.isEmpty(permissionsArray[index])) {
                    throw new IllegalArgumentException("Permission request for permissions "
                            + Arrays.toString(permissionsArray) + " must not contain null or empty values");
                }
                // The notification permission is marked to skip when SdkLevel reports no support
                // for it. With the four listed permissions, no index is ever marked.
                if (!SdkLevel.supportsPostNotifications()
                        && TextUtils.equals(permissionsArray[index], "android.permission.POST_NOTIFICATIONS")) {
                    skippedIndexes.add(index);
                }
            }
            int skippedCount = skippedIndexes.size();
            // The filtered array gets one slot per kept entry. For example, 3 missing with index 1
            // skipped gives length 2, filled from indexes 0 and 2. With nothing skipped it is the
            // same array object.
            String[] filteredPermissions = skippedCount > 0
                    ? new String[permissionsArray.length - skippedCount] : permissionsArray;
            // A labeled block, so the all-skipped case can leave with break and make no request at
            // all.
            request:
            {
                if (skippedCount > 0) {
                    // Nothing is left to ask for
                    if (skippedCount == permissionsArray.length) {
                        break request;
                    }
                    int target = 0;
                    for (int index = 0; index < permissionsArray.length; index++) {
                        if (!skippedIndexes.contains(index)) {
                            filteredPermissions[target] = permissionsArray[index];
                            target++;
                        }
                    }
                }
                // From API 23, the request goes through ActivityPermissions.Requester with request
                // code 100, after validate() when this activity implements RequestValidator. Below
                // that, a PermissionResultTask holding the filtered list is posted to the main
                // looper, but only if this activity implements ResultCallback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (this instanceof ActivityPermissions.RequestValidator) {
                        ((ActivityPermissions.RequestValidator) this).validate();
                    }
                    ActivityPermissions.Requester.request(this, permissionsArray, 100);
                } else if (this instanceof ActivityPermissions.ResultCallback) {
                    new Handler(Looper.getMainLooper()).post(new PermissionResultTask(filteredPermissions, this));
                }
            }
        }

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SubActivity starts only from the interstitial's dismiss callback, so the ad step
                // always runs first.
                AdManager.getInstance().showInterstitial(new AdManager.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        Intent intent=new Intent(FirstActivity.this, SubActivity.class);
                        startActivity(intent);

                    }
                });
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A market: URI needs a store app to handle it. With none, the
                // ActivityNotFoundException falls back to the web listing for the same package
                // name.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The shared text is the web store link for this package plus a newline, and the
                // subject is the app name string.
                String shareMessage = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + "\n");
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
            }
        });


        policyB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://abpdeveloper.blogspot.com")));
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Opens a store search for the publisher; with no app to handle market: URIs,
                    // a long toast is shown instead.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub: Abp Developer")));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(FirstActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });


    }
}
