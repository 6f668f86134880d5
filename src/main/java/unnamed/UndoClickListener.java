/*
 * Moves the newest edit from RemoveDataActivity's four history lists to its redo lists, replays
 * the image without it and updates the undo and redo buttons.
 */
package unnamed;

import android.view.View;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E.RemoveDataActivity;

/**
 * Undo button: the last history entry moves to the redo lists and the edit is replayed
 * without it.
 */
public class UndoClickListener implements View.OnClickListener {
    public final RemoveDataActivity activity;

    public UndoClickListener(RemoveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RemoveDataActivity a = this.activity;
        int last = a.strokePathList.size() - 1;
        // Empty history: the method returns and leaves both buttons as they are.
        if (last < 0) {
            return;
        }
        // The four lists move together so they stay index-aligned.
        a.redoStrokePathList.add(a.strokePathList.remove(last));
        a.redoStrokeModes.add(a.strokeModes.remove(last));
        a.redoStrokeWidth.add(a.strokewidth.remove(last));
        a.redoStrokePixelsList.add(a.strokePixelsList.remove(last));
        // The tolerance slider must not roll back an older fill in place of the undone one.
        a.strokeAvailable = false;
        a.redrawSelBounds(false);
        // Undo stays enabled only while entries remain, and redo is always enabled because it now
        // holds at least the entry just moved.
        a.undoButton.setEnabled(a.strokePathList.size() > 0);
        a.redoButton.setEnabled(true);
    }
}
