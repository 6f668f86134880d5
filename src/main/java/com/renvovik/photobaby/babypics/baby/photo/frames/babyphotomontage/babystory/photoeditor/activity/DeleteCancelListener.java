/*
 * Dialog button handler that only cancels the dialog it belongs to, with no other effect.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import android.content.DialogInterface;

public final class DeleteCancelListener implements DialogInterface.OnClickListener {
  public final void onClick(DialogInterface dialog, int id) {
    dialog.cancel();
  }
}
