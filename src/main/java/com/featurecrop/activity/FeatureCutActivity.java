/*
 * Builds the cut from the trace view: the traced path, closed when it is filled, becomes an alpha
 * mask in a new bitmap, and the source is drawn through it. Outline y values go to
 * SuitPointRegistry before the result is stored, so both describe the same cut. The source is
 * taken from SuitBitmapCache in onCreate, so the cache must hold a picture before this screen
 * starts.
 */
package com.featurecrop.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.suit.points.SuitPointRegistry;

import com.police.photosuit.R;
import com.velrenix.womensaree.activity.BaseActivity;
import com.view.SuitBitmapCache;

import java.util.ArrayList;

/**
 * The user traces an outline on the picture from SuitBitmapCache. Done keeps only what is inside
 * it (transparent outside) and returns it through the cache; without an outline, or on back, it
 * cancels.
 */
public class FeatureCutActivity extends BaseActivity implements View.OnClickListener {
    private CutTraceView traceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cut_activity);
        // The cached picture is taken once here; CutTraceView reads its width and height on every
        // draw and touch, so it must not be null.
        traceView = new CutTraceView(this, SuitBitmapCache.getInstance().takeBitmap());
        ((FrameLayout) findViewById(R.id.cut_container)).addView(traceView);
        findViewById(R.id.bar_back).setOnClickListener(this);
        findViewById(R.id.bar_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fewer than three samples cannot enclose an area, so Done then behaves like back and ends
        // with RESULT_CANCELED.
        if (v.getId() == R.id.bar_back || traceView.points.size() < 3) {
            onBackPressed();
            return;
        }
        Bitmap source = traceView.bitmap;
        // Same size as the source and fully transparent at the start, so the mask drawn in bitmap
        // pixels lines up with the picture pixel for pixel.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The filled outline is the mask; SRC_IN keeps the picture only where it is.
        canvas.drawPath(traceView.path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);

        // A new list replaces the previous cut's points; each offset is a y in source pixels,
        // which is also the result's coordinate space.
        SuitPointRegistry.points = new ArrayList<>();
        for (PointF point : traceView.points) {
            SuitPointRegistry.points.add(new SuitPointRegistry.Point(point.y));
        }
        SuitBitmapCache.getInstance().storeBitmap(result);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
