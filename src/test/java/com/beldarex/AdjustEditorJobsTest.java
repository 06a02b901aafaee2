package com.beldarex;

import static android.app.Activity.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.GridView;

import com.featurecrop.activity.FeatureCutActivity;
import com.formation.filter.activity.FilterActivity;
import com.imageeraser.BgEraserActivity;
import com.police.photosuit.R;
import com.police.photosuit.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustEditorJobsTest {
    static ActivityController<SuitEditorAdjActivity> c;
    static SuitEditorAdjActivity a;
    static Intent req;

    static Bitmap start() {
        int[] px = new int[200 * 100];
        for (int i = 0; i < px.length; i++) px[i] = i % 200 < 100 ? Color.RED : Color.BLUE;
        Bitmap b = Bitmap.createBitmap(px, 200, 100, Bitmap.Config.ARGB_8888);
        EditorBitmapHolder.getInstance().setBitmap(b);
        a = (c = Robolectric.buildActivity(SuitEditorAdjActivity.class).setup()).get();
        return b;
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, new int[]{0, 1}, pc, 0, 1, 1, 0, 0, 0, 0));
    }

    static Activity open(int button, Class<? extends Activity> cls) {
        click(button);
        req = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), req.getComponent().getClassName());
        return Robolectric.buildActivity(cls, req).setup().get();
    }

    static int finish(Activity tool, int button) {
        tool.findViewById(button).performClick();
        int code = shadowOf(tool).getResultCode();
        shadowOf(a).receiveResult(req, code, null);
        return code;
    }

    static int vis(int id) { return a.findViewById(id).getVisibility(); }

    static Fragment overlay() { return a.getSupportFragmentManager().findFragmentByTag("text"); }

    static Bitmap shown() { return ((BitmapDrawable) a.imageView.getDrawable()).getBitmap(); }

    static void cancels(int button, Class<? extends Activity> cls, int back) {
        Bitmap b = shown();
        assertEquals(RESULT_CANCELED, finish(open(button, cls), back));
        assertSame(b, shown());
    }

    static float m(int i) {
        float[] v = new float[9];
        a.imageView.getImageMatrix().getValues(v);
        return v[i];
    }

    @Test
    public void touch() {
        start();
        View w = a.editWorkView;
        touch(w, ACTION_DOWN, 10, 10);
        touch(w, ACTION_MOVE, 30, 50);
        assertEquals(20, m(2), .01);
        touch(w, ACTION_DOWN, 100, 100);
        touch(w, ACTION_POINTER_DOWN | 256, 100, 100, 200, 100);
        touch(w, ACTION_MOVE, 100, 100, 250, 100);
        assertEquals(1.5, m(0), .01);
        touch(w, ACTION_MOVE, 100, 100, 100, 200);
        assertEquals(1, m(3), .01);
        touch(w, ACTION_POINTER_UP | 256, 100, 100, 100, 200);
        touch(w, ACTION_DOWN, 0, 0);
        touch(w, ACTION_POINTER_DOWN | 256, 0, 0, 5, 0);
        touch(w, ACTION_MOVE, 0, 0, 50, 0);
        assertEquals(1, m(3), .01);
    }

    @Test
    public void flip() {
        start();
        click(R.id.ib_col_flipY);
        assertEquals(-1, a.imageView.getScaleX(), 0);
        click(R.id.ib_col_flipY);
        assertEquals(1, a.imageView.getScaleX(), 0);
    }

    @Test
    public void eraser() {
        start();
        Activity e = open(R.id.panel_eraser, BgEraserActivity.class);
        View t = e.findViewById(R.id.eraser_tool);
        touch(t, ACTION_DOWN, t.getWidth() / 2f, t.getHeight() / 2f);
        assertEquals(RESULT_OK, finish(e, R.id.bar_done));
        assertEquals(0, shown().getPixel(100, 50));
        cancels(R.id.panel_eraser, BgEraserActivity.class, R.id.bar_back);
    }

    @Test
    public void crop() {
        Bitmap b = start();
        Activity crop = open(R.id.panel_crop, SquareCropActivity.class);
        View v = crop.findViewById(R.id.cropImageView);
        touch(v, ACTION_DOWN, v.getWidth() / 2f, 9);
        touch(v, ACTION_MOVE, 0, 9);
        assertEquals(RESULT_OK, finish(crop, R.id.done_filter_activity));
        assertTrue(shown().sameAs(Bitmap.createBitmap(b, 0, 0, 100, 100)));
        cancels(R.id.panel_crop, SquareCropActivity.class, R.id.back_filter_activity);
    }

    @Test
    public void cut() {
        start();
        Activity cut = open(R.id.panel_cut, FeatureCutActivity.class);
        View t = ((ViewGroup) cut.findViewById(R.id.cut_container)).getChildAt(0);
        float w = t.getWidth() / 2f, h = t.getHeight();
        touch(t, ACTION_DOWN, 0, 0);
        touch(t, ACTION_MOVE, w, 0);
        touch(t, ACTION_MOVE, w, h);
        touch(t, ACTION_MOVE, 0, h);
        assertEquals(RESULT_OK, finish(cut, R.id.bar_done));
        assertEquals(Color.RED, shown().getPixel(50, 50));
        assertEquals(0, shown().getPixel(150, 50));
    }

    @Test
    public void filter() {
        start();
        Activity f = open(R.id.panel_filter, FilterActivity.class);
        f.findViewById(R.id.filter_gray).performClick();
        assertEquals(RESULT_OK, finish(f, R.id.bar_done));
        int p = shown().getPixel(50, 50);
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
        cancels(R.id.panel_filter, FilterActivity.class, R.id.bar_back);
    }

    static void png(File f, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888);
        f.getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    static boolean bg(int color) {
        Object d = a.editWorkView.getBackground();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(0, 0) == color;
    }

    @Test
    public void background() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "g.png"), Color.GREEN);
        start();
        click(R.id.panel_background);
        click(R.id.panel_gallery);
        assertEquals(View.GONE, vis(R.id.top_bar_editor));
        GridView g = a.findViewById(R.id.gallery_grid);
        g.performItemClick(g.getChildAt(0), 0, 0);
        Wait.until(() -> bg(Color.GREEN));
        assertNull(overlay());
        assertEquals(View.VISIBLE, vis(R.id.top_bar_editor));
        click(R.id.panel_background);
        click(R.id.panel_camera);
        req = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.getAction());
        png(new File(((Uri) req.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.YELLOW);
        shadowOf(a).receiveResult(req, RESULT_OK, null);
        Wait.until(() -> bg(Color.YELLOW));
    }

    @Test
    public void back() {
        Bitmap b = start();
        click(R.id.panel_background);
        a.onBackPressed();
        assertEquals(View.GONE, vis(R.id.panel_bg_row));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        assertTrue(b.isRecycled());
        assertNull(EditorBitmapHolder.getInstance().getBitmap());
    }
}
