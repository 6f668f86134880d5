/*
 * Feeds a seek bar's progress into the opacity of the sticker EditActivity holds in edit. The
 * tracking callbacks do nothing.
 */
package com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.activity;

import android.widget.SeekBar;

/**
 * Sets the current sticker's alpha from progress, so 50 gives 0.5. currentSticker must be
 * non-null.
 */
public final class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {

      @Override
      public final void onProgressChanged(SeekBar seekBar,
                                    int progress, boolean fromUser) {
        // View.setAlpha fades the whole view, handles and frame included, on every progress step
        // rather than only when the drag ends.
        EditActivity.currentSticker.setAlpha(progress * 0.01f);
      }

      @Override
      public final void onStartTrackingTouch(SeekBar seekBar) {}

      @Override
      public final void onStopTrackingTouch(SeekBar seekBar) {}

  }
