/*
 * Robolectric tests of SuitEditorAdjActivity driven through its real views. Each test seeds
 * EditorBitmapHolder with a 200x100 picture, red on the left half and blue on the right, and
 * builds the editor. It then clicks panel buttons, feeds synthetic touches and checks the shown
 * bitmap, the image matrix or view state. Tool screens are built from the Intent the editor
 * started, and their result code is handed back by hand, because started activities are only
 * recorded.
 */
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
    /**
     * Shared by the helpers and reset by start() in every test; request holds the Intent of the
     * last tool opened, so finish can answer it.
     */
    static ActivityController<SuitEditorAdjActivity> controller;
    static SuitEditorAdjActivity editor;
    static Intent request;

    static Bitmap start() {
        int[] pixels = new int[200 * 100];
        // Columns below 100 are red and the rest blue, so x = 99 and x = 100 sit on either side of
        // the colour border.
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % 200 < 100 ? Color.RED : Color.BLUE;
        Bitmap picture = Bitmap.createBitmap(pixels, 200, 100, Bitmap.Config.ARGB_8888);
        // Set before the editor is built, because the editor takes its picture from the holder.
        EditorBitmapHolder.getInstance().setBitmap(picture);
        editor = (controller = Robolectric.buildActivity(SuitEditorAdjActivity.class).setup()).get();
        return picture;
    }

    /**
     * Runs posted main-thread work, so a click's effects are visible to the assertions.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    public static void touch(View view, int action, float... points) {
        int count = points.length / 2;
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            coords[i].y = points[2 * i + 1];
        }
        // One event with count pointers from the x,y pairs; the id array covers at most two
        // fingers.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, 4098, 0));
    }

    static Activity open(int button, Class<? extends Activity> tool) {
        click(button);
        // The tool's Intent is taken from the recorded starts and checked against the expected
        // class.
        request = shadowOf(editor).getNextStartedActivity();
        assertEquals(tool.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(tool, request).setup().get();
    }

    static int finish(Activity tool, int button) {
        tool.findViewById(button).performClick();
        int code = shadowOf(tool).getResultCode();
        // Delivers only the result code, with no data Intent, to the editor's result handling.
        shadowOf(editor).receiveResult(request, code, null);
        return code;
    }

    static int visibility(int id) { return editor.findViewById(id).getVisibility(); }

    static Fragment overlay() { return editor.getSupportFragmentManager().findFragmentByTag("text"); }

    static Bitmap shown() { return ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap(); }

    static void cancels(int button, Class<? extends Activity> tool, int back) {
        Bitmap before = shown();
        assertEquals(RESULT_CANCELED, finish(open(button, tool), back));
        // Cancelling must leave the very same bitmap instance on screen.
        assertSame(before, shown());
    }

    static float matrixValue(int index) {
        float[] values = new float[9];
        // Index 0 is Matrix.MSCALE_X, 2 is MTRANS_X and 3 is MSKEW_Y.
        editor.imageView.getImageMatrix().getValues(values);
        return values[index];
    }

    @Test
    public void touch() {
        start();
        View work = editor.editWorkView;
        touch(work, ACTION_DOWN, 10, 10);
        touch(work, ACTION_MOVE, 30, 50);
        // A one-finger drag from (10,10) to (30,50) moves x by 20.
        assertEquals(20, matrixValue(2), .01);
        touch(work, ACTION_DOWN, 100, 100);
        touch(work, ACTION_POINTER_DOWN | 256, 100, 100, 200, 100);
        touch(work, ACTION_MOVE, 100, 100, 250, 100);
        // Fingers 100 apart spread to 150, a scale of 1.5.
        assertEquals(1.5, matrixValue(0), .01);
        touch(work, ACTION_MOVE, 100, 100, 100, 200);
        // The second finger is now 100 below the first: back to the starting distance but turned a
        // quarter, so MSKEW_Y = 1 x sin 90° = 1.
        assertEquals(1, matrixValue(3), .01);
        touch(work, ACTION_POINTER_UP | 256, 100, 100, 100, 200);
        touch(work, ACTION_DOWN, 0, 0);
        touch(work, ACTION_POINTER_DOWN | 256, 0, 0, 5, 0);
        touch(work, ACTION_MOVE, 0, 0, 50, 0);
        // Fingers that start 5 apart spread to 50; MSKEW_Y staying at 1 means this pinch must not
        // scale the picture tenfold.
        assertEquals(1, matrixValue(3), .01);
    }

    @Test
    public void flipAndBlur() {
        start();
        click(R.id.ib_col_flipY);
        assertEquals(-1, editor.imageView.getScaleX(), 0);
        click(R.id.ib_col_flipY);
        assertEquals(1, editor.imageView.getScaleX(), 0);
        click(R.id.ib_col_blur);
        // The expected value fits a five-pixel window across the border with three red and two
        // blue pixels: 3/5 of 255 = 153 red and 2/5 = 102 blue. Every row is alike, so the
        // vertical pass keeps that value.
        assertEquals(Color.rgb(153, 0, 102), shown().getPixel(99, 50));
    }

    @Test
    public void eraser() {
        start();
        Activity eraser = open(R.id.panel_eraser, BgEraserActivity.class);
        View tool = eraser.findViewById(R.id.eraser_tool);
        // Touches the tool's centre; the check below expects picture pixel (100,50) to be clear
        // afterwards.
        touch(tool, ACTION_DOWN, tool.getWidth() / 2f, tool.getHeight() / 2f);
        assertEquals(RESULT_OK, finish(eraser, R.id.bar_done));
        assertEquals(0, shown().getPixel(100, 50));
        cancels(R.id.panel_eraser, BgEraserActivity.class, R.id.bar_back);
    }

    @Test
    public void crop() {
        Bitmap picture = start();
        Activity crop = open(R.id.panel_crop, SquareCropActivity.class);
        View cropView = crop.findViewById(R.id.cropImageView);
        touch(cropView, ACTION_DOWN, cropView.getWidth() / 2f, 9);
        // Drags the crop frame left to x = 0, so the result is the left 100x100 square, all red.
        touch(cropView, ACTION_MOVE, 0, 9);
        assertEquals(RESULT_OK, finish(crop, R.id.done_filter_activity));
        assertTrue(shown().sameAs(Bitmap.createBitmap(picture, 0, 0, 100, 100)));
        cancels(R.id.panel_crop, SquareCropActivity.class, R.id.back_filter_activity);
    }

    @Test
    public void cutThenBlur() {
        start();
        Activity cut = open(R.id.panel_cut, FeatureCutActivity.class);
        View trace = ((ViewGroup) cut.findViewById(R.id.cut_container)).getChildAt(0);
        float half = trace.getWidth() / 2f, height = trace.getHeight();
        // Traces the outline of the trace view's left half, which keeps the red and clears the
        // blue.
        touch(trace, ACTION_DOWN, 0, 0);
        touch(trace, ACTION_MOVE, half, 0);
        touch(trace, ACTION_MOVE, half, height);
        touch(trace, ACTION_MOVE, 0, height);
        assertEquals(RESULT_OK, finish(cut, R.id.bar_done));
        assertEquals(Color.RED, shown().getPixel(50, 50));
        assertEquals(0, shown().getPixel(150, 50));
        click(R.id.ib_col_blur);
        // Same window as in flipAndBlur, but the two right pixels are now clear: alpha is 3/5 of
        // 255 = 153 = 0x99, and the colour, weighted by alpha, stays pure red.
        assertEquals(0x99FF0000, shown().getPixel(99, 50));
    }

    @Test
    public void filter() {
        start();
        Activity filter = open(R.id.panel_filter, FilterActivity.class);
        filter.findViewById(R.id.filter_gray).performClick();
        assertEquals(RESULT_OK, finish(filter, R.id.bar_done));
        int pixel = shown().getPixel(50, 50);
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
        cancels(R.id.panel_filter, FilterActivity.class, R.id.bar_back);
    }

    static void writePng(File file, int color) throws Exception {
        // Creates the parent folder if it is missing, so both the gallery file and the camera
        // output path can be written.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static boolean backgroundIs(int color) {
        Object drawable = editor.editWorkView.getBackground();
        // Reads pixel (0,0) of the work view's background bitmap; anything other than a
        // BitmapDrawable counts as no match.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) == color;
    }

    @Test
    public void background() throws Exception {
        // Marks external storage as mounted before the PNG is written to public Pictures.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        writePng(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "g.png"), Color.GREEN);
        start();
        click(R.id.panel_background);
        click(R.id.panel_gallery);
        // The gallery hides the editor's top bar while it is open.
        assertEquals(View.GONE, visibility(R.id.top_bar_editor));
        GridView grid = editor.findViewById(R.id.gallery_grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The background loads asynchronously, so the test polls instead of relying on a single
        // idle.
        Wait.until(() -> backgroundIs(Color.GREEN));
        assertNull(overlay());
        assertEquals(View.VISIBLE, visibility(R.id.top_bar_editor));
        click(R.id.panel_background);
        click(R.id.panel_camera);
        request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // Stands in for the camera: writes the photo where the capture Intent's EXTRA_OUTPUT Uri
        // points, then reports success.
        writePng(new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.YELLOW);
        shadowOf(editor).receiveResult(request, RESULT_OK, null);
        Wait.until(() -> backgroundIs(Color.YELLOW));
    }

    @Test
    public void back() {
        Bitmap picture = start();
        click(R.id.panel_background);
        editor.onBackPressed();
        // The first back press only closes the background row.
        assertEquals(View.GONE, visibility(R.id.panel_bg_row));
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the editor recycles the picture and empties the holder.
        assertTrue(picture.isRecycled());
        assertNull(EditorBitmapHolder.getInstance().getBitmap());
    }
}
