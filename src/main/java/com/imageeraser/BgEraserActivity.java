/*
 * Gives the eraser view the shared ImageTransfer bitmap and, on Done, stores the erased result in
 * SuitBitmapCache. ImageTransfer.bitmap must be set before this screen starts, because setBitmap
 * copies it right away; erasing only changes that copy.
 */
package com.imageeraser;

import android.os.Bundle;
import android.view.View;

import com.police.photosuit.R;
import com.velrenix.womensaree.activity.BaseActivity;
import com.view.SuitBitmapCache;

/**
 * Erases on a copy of ImageTransfer.bitmap. Done returns it through SuitBitmapCache; back cancels.
 */
public class BgEraserActivity extends BaseActivity implements View.OnClickListener {
    private BgEraserTool eraserTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eraser_activity);
        eraserTool = findViewById(R.id.eraser_tool);
        eraserTool.setBitmap(ImageTransfer.bitmap);
        findViewById(R.id.bar_back).setOnClickListener(this);
        findViewById(R.id.bar_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bar_done) {
            // getBitmap returns the view's own edited copy, not ImageTransfer.bitmap.
            SuitBitmapCache.getInstance().storeBitmap(eraserTool.getBitmap());
            setResult(RESULT_OK);
            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
