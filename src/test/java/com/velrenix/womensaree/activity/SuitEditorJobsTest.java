/*
 * Drives the suit editor: loading the photo and suit images, the first-run hint, touch gestures on
 * the photo, cutting, blur, suit height, background choice and the hand-off to the adjust screen.
 * editor starts EditorActivity on a 40 by 60 red PNG and waits until SuitView holds both its input
 * photo and its suit source bitmap. Most checks read an ImageView's matrix values, where index 0
 * is scale X, 2 is translate X, 3 is skew Y and 5 is translate Y.
 */
package com.velrenix.womensaree.activity;

import static com.beldarex.AdjustEditorJobsTest.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;

import app.suit.points.SuitPointRegistry;
import com.beldarex.*;
import com.featurecrop.activity.FeatureCutActivity;
import com.gallery.activity.ImageSelectAcivity;
import com.police.photosuit.R;
import com.police.photosuit.Wait;
import com.view.SuitView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitEditorJobsTest {
    static Bitmap solidBitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static Uri pngFile(int color) throws IOException {
        File file = File.createTempFile("pic", ".png");
        // The image is 40 by 60, so the photo's center pixel is (20, 30) and its half width is 20;
        // the assertions below rely on both values.
        solidBitmap(40, 60, color).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        return Uri.fromFile(file);
    }

    static EditorActivity editor() throws Exception {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, new Intent().setData(pngFile(Color.RED))).setup().get();
        Wait.until(() -> editor.suitView.suitInputBitmap != null && editor.suitView.sourceBitmap != null);
        return editor;
    }

    static float[] matrixValues(EditorActivity editor, int id) {
        float[] values = new float[9];
        ((ImageView) editor.findViewById(id)).getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void photoAndSuits() throws Exception {
        EditorActivity editor = editor();
        SuitView suitView = editor.suitView;
        // The photo starts centered horizontally, at half the view width minus half of 40, and
        // flush with the top.
        assertEquals(suitView.getWidth() / 2 - 20, matrixValues(editor, R.id.suit_bg)[2], 0);
        assertEquals(0, matrixValues(editor, R.id.suit_bg)[5], 0);
        ViewGroup strip = editor.findViewById(R.id.editor_suit_strip);
        assertEquals(3, strip.getChildCount());
        assertTrue(strip.getChildAt(0).isSelected());
        assertTrue(BitmapFactory.decodeStream(editor.getAssets().open("suits/suit1.png")).sameAs(suitView.sourceBitmap));
        Bitmap thirdSuit = BitmapFactory.decodeStream(editor.getAssets().open("suits/suit3.png"));
        strip.getChildAt(2).performClick();
        // The test polls until the selected strip entry's bitmap matches the third suit asset.
        Wait.until(() -> thirdSuit.sameAs(suitView.sourceBitmap));
        for (int i = 0; i < 3; i++) assertEquals(i == 2, strip.getChildAt(i).isSelected());
    }

    @Test
    public void hint() throws Exception {
        EditorActivity editor = editor();
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL}) {
            assertTrue(hint.isShowing());
            hint.getButton(button).performClick();
            shadowOf(editor.getMainLooper()).idle();
            assertFalse(hint.isShowing());
            // Setting a new input bitmap between clicks must not bring the hint back.
            editor.suitView.setSuitInputBitmap(solidBitmap(5, 5, 0));
        }
        assertFalse(hint.isShowing());
        // The second editor leaves its latest dialog hidden, so after these buttons the hint does
        // not appear again.
        editor();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void touches() throws Exception {
        EditorActivity editor = editor();
        float[] suit = matrixValues(editor, R.id.suit_src), photo = matrixValues(editor, R.id.suit_bg);
        SuitView suitView = editor.suitView;
        touch(suitView, 0, 99, 99);
        // A move by (30, 50) adds 30 to the photo's x translation and takes its y from 0 to 50.
        touch(suitView, 2, 129, 149);
        touch(suitView, 1, 0, 0);
        assertEquals(photo[2] + 30, matrixValues(editor, R.id.suit_bg)[2], .01);
        assertEquals(50, matrixValues(editor, R.id.suit_bg)[5], .01);
        touch(suitView, 0, 99, 99);
        // 261 is ACTION_POINTER_DOWN with pointer index 1 in the upper byte; it adds a second
        // finger 100 pixels to the right.
        touch(suitView, 261, 99, 99, 199, 99);
        // The fingers end 200 pixels apart on a vertical line, so the span doubles and turns 90
        // degrees. Scale X then reads 0 and skew Y reads 2, while the suit's matrix stays
        // unchanged.
        touch(suitView, 2, 149, 49, 149, 249);
        photo = matrixValues(editor, R.id.suit_bg);
        assertEquals(0, photo[0], .01);
        assertEquals(2, photo[3], .01);
        assertArrayEquals(suit, matrixValues(editor, R.id.suit_src), 0);
    }

    @Test
    public void cut() throws Exception {
        EditorActivity editor = editor();
        Bitmap cut = null;
        for (int points = 4; points >= 0; points -= 4) {
            editor.findViewById(R.id.editor_cut).performClick();
            Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
            FeatureCutActivity cutScreen = Robolectric.buildActivity(FeatureCutActivity.class, request).setup().get();
            View trace = ((ViewGroup) cutScreen.findViewById(R.id.cut_container)).getChildAt(0);
            float width = trace.getWidth(), height = trace.getHeight();
            // Four touches trace a rectangle: a press at (25%, 40%) of the trace view, then moves
            // to (75%, 40%), (75%, 60%) and (25%, 60%).
            for (int k = 0; k < points; k++) touch(trace, k == 0 ? 0 : 2, width * (k % 3 == 0 ? .25f : .75f), height * (k < 2 ? .4f : .6f));
            cutScreen.findViewById(R.id.bar_done).performClick();
            assertTrue(cutScreen.isFinishing());
            // Done with a traced outline returns -1; with no points it returns 0, and the editor
            // keeps the very same input bitmap.
            assertEquals(points > 0 ? -1 : 0, shadowOf(cutScreen).getResultCode());
            shadowOf(editor).receiveResult(request, shadowOf(cutScreen).getResultCode(), null);
            if (points == 0) assertSame(cut, editor.suitView.suitInputBitmap);
            cut = editor.suitView.suitInputBitmap;
        }
        // The cut leaves the photo's corner transparent and its center red.
        assertEquals(0, cut.getPixel(0, 0));
        assertEquals(Color.RED, cut.getPixel(20, 30));
        float lowest = 99;
        for (SuitPointRegistry.Point point : SuitPointRegistry.points) lowest = Math.min(lowest, point.offset);
        // The photo is shifted down by the lowest point offset, negated and truncated; lowest
        // starts at 99 as a cap.
        assertEquals(-(int) lowest, matrixValues(editor, R.id.suit_bg)[5], 0);
        // indexOfMin gives the first index of the smallest value, and -1 for an empty list.
        assertEquals(1, SuitView.indexOfMin(Arrays.asList(3, 1, 1)));
        assertEquals(-1, SuitView.indexOfMin(new ArrayList<Integer>()));
    }

    @Test
    public void blurHeightAndBackground() throws Exception {
        EditorActivity editor = editor();
        SuitView suitView = editor.suitView;
        suitView.setSuitInputBitmap(Bitmap.createBitmap(new int[]{Color.BLACK, Color.WHITE}, 2, 1, Bitmap.Config.ARGB_8888));
        editor.findViewById(R.id.editor_blur).performClick();
        // Blurring a black and a white pixel gives mid grey.
        assertEquals(Color.rgb(127, 127, 127), suitView.suitInputBitmap.getPixel(0, 0));
        ((SeekBar) editor.findViewById(R.id.editor_suit_height)).setProgress(10);
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) editor.findViewById(R.id.suit_src).getLayoutParams();
        float density = editor.getResources().getDisplayMetrics().density;
        // Progress 10 sets a top margin of 10 dp and a left margin of 2 dp, both truncated to
        // whole pixels.
        assertEquals((int) (10 * density), margins.topMargin);
        assertEquals((int) (2 * density), margins.leftMargin);
        editor.findViewById(R.id.editor_background).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectAcivity.class.getName(), pick.getComponent().getClassName());
        // A cancelled pick changes nothing; the OK result below sets the green picture as img_bg's
        // background once it has loaded.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pngFile(Color.GREEN)));
        View background = editor.findViewById(R.id.img_bg);
        Wait.until(() -> background.getBackground() instanceof BitmapDrawable);
        assertEquals(Color.GREEN, ((BitmapDrawable) background.getBackground()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void next() throws Exception {
        EditorActivity editor = editor();
        SuitView suitView = editor.suitView;
        suitView.setSuitViewBackGround(Color.BLUE);
        editor.findViewById(R.id.editor_next).performClick();
        Bitmap composed = EditorBitmapHolder.getInstance().getBitmap();
        int middle = suitView.getWidth() / 2, bottom = suitView.getHeight();
        // Blue in the corner is the view background, red at the top center is the photo, and near
        // the bottom the suit's own pixel shows through.
        assertEquals(Color.BLUE, composed.getPixel(5, 5));
        assertEquals(Color.RED, composed.getPixel(middle, 5));
        assertEquals(suitView.sourceBitmap.getPixel(120, 310), composed.getPixel(middle, bottom - 3));
        SuitEditorAdjActivity adjust = Robolectric.buildActivity(SuitEditorAdjActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // The adjust screen shows the very bitmap placed in EditorBitmapHolder, not a copy.
        assertSame(composed, ((BitmapDrawable) ((ImageView) adjust.findViewById(R.id.imageView)).getDrawable()).getBitmap());
    }
}
