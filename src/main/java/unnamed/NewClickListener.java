/*
 * Opens a dialog of image sources from R.array.erase_new_sources and starts the matching activity
 * for a result. The request code tells the activity's result handler which source answered. Item 0
 * starts the camera and every other index starts the gallery picker, so the array's first entry
 * must be the camera.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E.RemoveDataActivity;
import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.R;

/**
 * New button: picks a new image from the camera (request 2) or the gallery (request 1);
 * RemoveDataActivity.onActivityResult loads it.
 */
public class NewClickListener implements View.OnClickListener {
    public final RemoveDataActivity activity;

    public NewClickListener(RemoveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on every tap, and choosing an item dismisses it.
        new AlertDialog.Builder(this.activity)
                .setTitle(R.string.erase_new_title)
                .setItems(R.array.erase_new_sources, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // The capture intent has no EXTRA_OUTPUT, so the camera app returns
                            // its picture in the result intent rather than writing it to a file.
                            NewClickListener.this.activity.startActivityForResult(
                                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
                        } else {
                            // ACTION_PICK on the external images collection returns the Uri of the
                            // chosen picture as the result data.
                            NewClickListener.this.activity.startActivityForResult(
                                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                        }
                    }
                })
                .show();
    }
}
