package com.beldarex;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.stickers.StickerManager;
import com.view.StickerView;

/**
 * Runs once, on the first layout pass: it resizes the touch layer, sticker view and image view to
 * editWorkView (setLayoutParams asks for a new pass, so staying registered would never settle).
 */
class EditorLayoutSync implements ViewTreeObserver.OnGlobalLayoutListener {

    final SuitEditorAdjActivity activity;
    final StickerView stickerView;

    EditorLayoutSync(SuitEditorAdjActivity activity, StickerView stickerView){
        this.activity = activity;
        this.stickerView = stickerView;
    }

    @Override
    public void onGlobalLayout() {

        // These params are changed in place without setLayoutParams, so they apply on the next
        // layout pass.
        FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams)StickerManager.topView.getLayoutParams();
        topLayoutParams.width = activity.editWorkView.getWidth();
        topLayoutParams.height = activity.editWorkView.getHeight();

        FrameLayout.LayoutParams stickerLayoutParams = (FrameLayout.LayoutParams)stickerView.getLayoutParams();
        stickerLayoutParams.width = activity.editWorkView.getWidth();
        stickerLayoutParams.height = activity.editWorkView.getHeight();
        stickerView.setLayoutParams(stickerLayoutParams);

        activity.setStickerView(stickerView);

        // The image view reuses stickerView's params object, so both share one size.
        activity.imageView.setLayoutParams(stickerLayoutParams);
        activity.editWorkView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
