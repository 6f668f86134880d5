package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;

import java.io.File;

public class ShowImgActivity extends AppCompatActivity {
    public LinearLayout shareButton, whatsappButton,facebookButton,instagramButton;
    public ImageView imageView,homeButton;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        getSupportActionBar().hide();
        AdManager.getInstance().loadNativeAd(this, findViewById(R.id.nativeLayout));
        shareButton=findViewById(R.id.bShare);
        whatsappButton=findViewById(R.id.bShareWp);
        facebookButton=findViewById(R.id.facebook);
        instagramButton=findViewById(R.id.instagram);
        imageView=findViewById(R.id.img_);
        homeButton=findViewById(R.id.home);


        Intent intent =getIntent();
        // Captured by every click listener below as an effectively final local; a missing extra
        // makes Uri.parse throw on the next line.
        String imagePath=intent.getStringExtra("img");
        Uri imageUri=Uri.parse(imagePath);
        // The ImageView loads from a URI parsed from the raw path, so a plain file path is
        // expected here as well.
        imageView.setImageURI(imageUri);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUriForFile throws if the file lies outside the paths that the provider
                // declares.
                Uri contentUri = FileProvider.getUriForFile(
                        ShowImgActivity.this, getApplicationContext()
                                .getPackageName() + ".provider",
                        new File(imagePath));

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                // setFlags replaces any existing flags with NEW_TASK, so the read grant has to be
                // added after it.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

                shareIntent.setType("image/*");
                // The chooser itself is the started activity, so no catch is used here, unlike the
                // targeted shares.
                ShowImgActivity.this.startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri contentUri = FileProvider.getUriForFile(ShowImgActivity.this, getApplicationContext().getPackageName()+".provider", new File(imagePath));
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                // setPackage limits the intent to that one app. If it is not installed,
                // startActivity throws ActivityNotFoundException, which is caught below.
                shareIntent.setPackage("com.whatsapp");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.setType("image/*");
                try {
                    ShowImgActivity.this.startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ShowImgActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same steps as the button above, with a different target package and toast text.
        instagramButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri contentUri = FileProvider.getUriForFile(ShowImgActivity.this, getApplicationContext().getPackageName()+".provider", new File(imagePath));
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setPackage("com.instagram.android");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.setType("image/*");
                try {
                    ShowImgActivity.this.startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ShowImgActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same steps again, with a third target package and its own toast text.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri contentUri = FileProvider.getUriForFile(ShowImgActivity.this, getApplicationContext().getPackageName()+".provider", new File(imagePath));
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setPackage("com.facebook.katana");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.setType("image/*");
                try {
                    ShowImgActivity.this.startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ShowImgActivity.this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
    /**
     * Layout click handler that closes this screen, as the home button does.
     */
    public void imgBack(View view) {
        finish();
    }
}
