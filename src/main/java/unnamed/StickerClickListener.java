/*
 * Single callback that receives the asset path of the tapped sticker.
 */
package unnamed;

/**
 * Receives the asset path of the sticker tapped in a StickerAdapter grid.
 */
public interface StickerClickListener {
    void onStickerPicked(String path);
}
