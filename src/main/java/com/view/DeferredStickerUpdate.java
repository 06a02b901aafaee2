/*
 * Holds a sticker and its index, so the update can be queued as a Runnable and applied to the
 * StickerView later, when run.
 */
package com.view;

import app.sticker.Sticker;

class DeferredStickerUpdate implements Runnable {
    final StickerView stickerView;

    private final int index;

    private final Sticker thisSticker;

    DeferredStickerUpdate(StickerView view, Sticker sticker, int stickerIndex) {
        this.stickerView = view;
        this.thisSticker = sticker;
        this.index = stickerIndex;
    }

    public void run() {
        stickerView.updateSticker(this.thisSticker, this.index);
    }
}
