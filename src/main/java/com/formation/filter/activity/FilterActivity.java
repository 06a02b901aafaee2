/*
 * Keeps the untouched source apart from the current result. Each filter is rendered from source,
 * so filters replace one another instead of stacking, and the Original button points result back
 * at the source itself. Done stores whichever result is shown at that moment.
 */
package com.formation.filter.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.police.photosuit.R;
import com.velrenix.womensaree.activity.BaseActivity;
import com.view.SuitBitmapCache;

/**
 * Colour filters for the editor's picture, which comes and goes through SuitBitmapCache.
 * Done returns RESULT_OK; back cancels.
 */
public class FilterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Row-major 4x5 colour matrix: each row gives one output channel from R, G, B and A plus an
     * offset, and the last row passes alpha through unchanged.
     */
    private static final float[] SEPIA = {
            .393f, .769f, .189f, 0, 0,
            .349f, .686f, .168f, 0, 0,
            .272f, .534f, .131f, 0, 0,
            0, 0, 0, 1, 0};
    private ImageView imageView;
    private Bitmap source;
    private Bitmap result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_activity);
        imageView = findViewById(R.id.filter_image);
        source = SuitBitmapCache.getInstance().takeBitmap();
        // Starts as the same object as source, so Done without any filter stores the picture
        // unchanged.
        result = source;
        imageView.setImageBitmap(result);
        for (int id : new int[]{R.id.bar_back, R.id.bar_done, R.id.filter_original,
                R.id.filter_gray, R.id.filter_sepia}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bar_back) {
            onBackPressed();
        } else if (id == R.id.bar_done) {
            SuitBitmapCache.getInstance().storeBitmap(result);
            setResult(RESULT_OK);
            finish();
        } else {
            // Stays null for the Original button, which selects the source itself rather than a
            // filtered copy.
            ColorMatrix colorMatrix = null;
            if (id == R.id.filter_gray) {
                colorMatrix = new ColorMatrix();
                // Saturation 0 turns each pixel into a luminance-weighted grey while keeping its
                // alpha.
                colorMatrix.setSaturation(0);
            } else if (id == R.id.filter_sepia) {
                colorMatrix = new ColorMatrix(SEPIA);
            }
            result = colorMatrix == null ? source : applyFilter(colorMatrix);
            imageView.setImageBitmap(result);
        }
    }

    /** Draws the source through the colour matrix into a new bitmap. */
    private Bitmap applyFilter(ColorMatrix colorMatrix) {
        // A fresh bitmap on every filter tap; the previous result is simply replaced in the field.
        Bitmap filtered = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // Drawn at 0,0 without scaling, so the output matches the source pixel for pixel with the
        // colour filter applied to each pixel.
        new Canvas(filtered).drawBitmap(source, 0, 0, paint);
        return filtered;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
