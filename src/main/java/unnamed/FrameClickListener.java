/*
 * Supplies a default tap handler that loads the chosen frame asset and sets it on one of
 * MainActivity's two frame views, so an implementer needs to override nothing.
 */
package unnamed;

import android.graphics.Bitmap;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.MainActivity;

/**
 * Receives a tap on a frame of MainActivity's list. By default the frame goes over the photo of
 * the visible area: img_frame1 on the portrait tab (selectedTab 0), img_frame on the landscape tab.
 */
public interface FrameClickListener {

    default void onFrameClicked(MainActivity activity, String framePath) {
        Bitmap frame = BitmapLoader.loadBitmap(activity, new int[]{1080, 1080}, framePath);
        // Any selectedTab other than 0 sends the frame to frameImage.
        if (activity.selectedTab == 0) {
            activity.frameImage2.setImageBitmap(frame);
        } else {
            activity.frameImage.setImageBitmap(frame);
        }
    }
}
