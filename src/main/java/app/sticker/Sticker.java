/*
 * Pairs a bitmap with a placement matrix that starts as the identity; since the field is final, it
 * can only be changed in place.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A sticker bitmap and the matrix that places it on the StickerView.
 */
public class Sticker {
    public final Bitmap bitmap;
    public final Matrix matrix = new Matrix();

    public Sticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
