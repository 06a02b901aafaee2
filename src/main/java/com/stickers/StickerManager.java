/*
 * Static holder of the sticker touch layer. resetSelection looks up the StickerView by id inside
 * the layer's parent and clears its selection, and does nothing before topView is set or when no
 * such view is found.
 */
package com.stickers;

import android.view.View;
import android.widget.RelativeLayout;

import com.police.photosuit.R;
import com.view.StickerView;

/**
 * Holds the sticker touch layer; its sibling StickerView is the one whose selection is dropped.
 */
public class StickerManager {
    public static RelativeLayout topView;

    public static void resetSelection() {
        if (topView == null) return;
        StickerView stickerView = (StickerView) ((View) topView.getParent()).findViewById(R.id.sticker_view_bear);
        if (stickerView != null) {
            stickerView.clearSelection();
        }
    }

    /** Runs before a capture and on back. */
    public static void clear() {
        resetSelection();
    }
}
