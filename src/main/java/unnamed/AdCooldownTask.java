/*
 * A runnable that ends the interstitial cooldown on AdManager when it runs.
 */
package unnamed;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.AdManager;

/**
 * Posted by InterstitialListener after an ad closes or fails to load; when it runs, the cooldown
 * ends and showInterstitial may try an ad again.
 */
public final class AdCooldownTask implements Runnable {
    public final AdManager owner;

    public AdCooldownTask(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // It only flips the flag; the cooldown lasts as long as the delay the poster chose.
        this.owner.canShowInterstitial = true;
    }
}
