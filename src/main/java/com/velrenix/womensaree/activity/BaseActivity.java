/*
 * Shared plumbing for the screens: a StickerView reference that subclasses set, and hooks for
 * actions, sharing, image loading and the reward dialog that do nothing here. Gallery picks and
 * camera captures both end in loadImageFile, which has an effect only when a subclass overrides
 * it.
 */
package com.velrenix.womensaree.activity;

import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.gallery.activity.GalleryFragmentFactory;
import com.stickers.StickerFragment;
import com.view.StickerView;

import common.listener.camera.ImageCaptureListener;

import java.io.File;

/**
 * Base of the app's screens: holds the StickerView and the hooks that the editors override.
 */
public class BaseActivity extends AppCompatActivity implements GalleryFragmentFactory.GalleryItemListener, ImageCaptureListener {

    private StickerView stickerView;

    public void setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    /**
     * Public entry point that forwards to the protected onActionSelected hook.
     */
    public void selectAction(String action) {
        onActionSelected(action);
    }

    protected void onActionSelected(String action) {
    }

    public void shareScreenshot() {
    }

    protected void loadImageFile(File file) {
    }

    public void showRewardDialog(boolean isRewardVideoShow, StickerFragment.RewardListener listener) {
    }

    @Override
    public void onGalleryItemSelected(File file) {
        // Back closes the gallery overlay first.
        onBackPressed();
        loadImageFile(file);
    }

    @Override
    public void onImageCaptured(Uri uri) {
        loadImageFile(new File(uri.getPath()));
    }
}
