/*
 * Moves the most recently undone edit from RemoveDataActivity's four redo lists back onto its
 * history lists, replays the edit and updates the undo and redo buttons.
 */
package unnamed;

import android.view.View;

import com.renvovik.photobaby.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.E.RemoveDataActivity;

/**
 * Redo button: the last undone entry goes back into the history and the edit is replayed.
 */
public class RedoClickListener implements View.OnClickListener {
    public final RemoveDataActivity activity;

    public RedoClickListener(RemoveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RemoveDataActivity a = this.activity;
        int last = a.redoStrokePathList.size() - 1;
        // Nothing to redo: the method returns with no state change and leaves both buttons as they
        // are.
        if (last < 0) {
            return;
        }
        // The entry moves from the same index of all four lists, mirroring UndoClickListener, so
        // the history lists stay index-aligned; this assumes the redo lists have equal lengths.
        a.strokePathList.add(a.redoStrokePathList.remove(last));
        a.strokeModes.add(a.redoStrokeModes.remove(last));
        a.strokewidth.add(a.redoStrokeWidth.remove(last));
        a.strokePixelsList.add(a.redoStrokePixelsList.remove(last));
        a.redrawSelBounds(false);
        a.undoButton.setEnabled(true);
        // Redo stays enabled only while entries remain, and undo is always possible after a redo.
        a.redoButton.setEnabled(a.redoStrokePathList.size() > 0);
    }
}
