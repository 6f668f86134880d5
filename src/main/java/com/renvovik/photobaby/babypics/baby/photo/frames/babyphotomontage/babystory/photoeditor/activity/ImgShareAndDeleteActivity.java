/*
 * Shows one saved image whose file path arrives in the "key" extra, with a banner ad, and lets the
 * user share it or delete it after confirming. The same path string is used three ways: parsed as
 * a URI for the ImageView, wrapped in a File for the content URI, and wrapped in a File for
 * deletion. It therefore has to be a plain file path.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;

import java.io.File;

public class ImgShareAndDeleteActivity extends AppCompatActivity {

    public ImageView shareButton,deleteButton,imageView;
    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_share_and_delete);
        getSupportActionBar().hide();
        shareButton=findViewById(R.id.bShare1);
        deleteButton=findViewById(R.id.bDelete);
        imageView=findViewById(R.id.img);
        AdManager.getInstance().loadBanner(this, findViewById(R.id.fbBanner));
        Intent intent =getIntent();
        // The extra must be present; Uri.parse throws on a null string.
        imagePath=intent.getStringExtra("key");
        Uri imageUri=Uri.parse(imagePath);
        imageView.setImageURI(imageUri);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content URI comes from the FileProvider whose authority is the package name
                // plus ".provider". getUriForFile throws if the file lies outside the paths that
                // provider declares.
                Uri contentUri = FileProvider.getUriForFile(
                        ImgShareAndDeleteActivity.this, getApplicationContext()
                                .getPackageName() + ".provider",
                        new File(imagePath));

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The read grant lets the receiving app open the content URI it is handed.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

                shareIntent.setType("image/*");
                ImgShareAndDeleteActivity.this.startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ImgShareAndDeleteActivity.this);
                builder.setMessage("Are you sure you want to delete this Image ?");
                builder.setTitle("Delete");
                // Not cancelable, so Back or an outside tap cannot dismiss it; only yes or No
                // closes it.
                builder.setCancelable(false);
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Yes deletes the file, shows a toast and finishes, returning to the
                        // previous screen.
                        new File(imagePath).delete();
                        Toast.makeText(ImgShareAndDeleteActivity.this, "Image this delete", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }).setNegativeButton("No", new DeleteCancelListener()).create().show();
            }
        });


    }

    /**
     * Takes a View so a layout onClick attribute can bind it; it acts like Back.
     */
    public void onBack(View view) {
        onBackPressed();
    }
}
