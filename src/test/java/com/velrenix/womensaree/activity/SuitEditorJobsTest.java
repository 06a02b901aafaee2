package com.velrenix.womensaree.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.ImageView;

import app.suit.points.SuitPointRegistry;
import com.beldarex.*;
import com.featurecrop.activity.FeatureCutActivity;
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
    static Bitmap bmp(int w, int h, int c) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(c);
        return b;
    }

    static EditorActivity editor() throws Exception {
        File f = File.createTempFile("pic", ".png");
        bmp(40, 60, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        EditorActivity a = Robolectric.buildActivity(EditorActivity.class, new Intent().setData(Uri.fromFile(f))).setup().get();
        Wait.until(() -> a.suitView.suitInputBitmap != null && a.suitView.sourceBitmap != null);
        return a;
    }

    static float[] m(EditorActivity a, int id) {
        float[] f = new float[9];
        ((ImageView) a.findViewById(id)).getImageMatrix().getValues(f);
        return f;
    }

    static void touch(View v, int action, float... xy) {
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < c.length; i++) {
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, c.length, new int[]{0, 1}, c, 0, 1, 1, 0, 0, 4098, 0));
    }

    @Test
    public void photoAndSuits() throws Exception {
        EditorActivity a = editor();
        SuitView v = a.suitView;
        assertEquals(v.getWidth() / 2 - 20, m(a, R.id.suit_bg)[2], 0);
        assertEquals(0, m(a, R.id.suit_bg)[5], 0);
        ViewGroup s = a.findViewById(R.id.editor_suit_strip);
        assertEquals(3, s.getChildCount());
        assertTrue(s.getChildAt(0).isSelected());
        assertTrue(BitmapFactory.decodeStream(a.getAssets().open("suits/suit1.png")).sameAs(v.sourceBitmap));
        Bitmap s3 = BitmapFactory.decodeStream(a.getAssets().open("suits/suit3.png"));
        s.getChildAt(2).performClick();
        Wait.until(() -> s3.sameAs(v.sourceBitmap));
        for (int i = 0; i < 3; i++) assertEquals(i == 2, s.getChildAt(i).isSelected());
    }

    @Test
    public void hint() throws Exception {
        EditorActivity a = editor();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int b : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL}) {
            assertTrue(d.isShowing());
            d.getButton(b).performClick();
            shadowOf(a.getMainLooper()).idle();
            assertFalse(d.isShowing());
            a.suitView.setSuitInputBitmap(bmp(5, 5, 0));
        }
        assertFalse(d.isShowing());
        editor();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void touches() throws Exception {
        EditorActivity a = editor();
        float[] s = m(a, R.id.suit_src), p = m(a, R.id.suit_bg);
        SuitView v = a.suitView;
        touch(v, 0, 99, 99);
        touch(v, 2, 129, 149);
        touch(v, 1, 0, 0);
        assertEquals(p[2] + 30, m(a, R.id.suit_bg)[2], .01);
        assertEquals(50, m(a, R.id.suit_bg)[5], .01);
        touch(v, 0, 99, 99);
        touch(v, 261, 99, 99, 199, 99);
        touch(v, 2, 149, 49, 149, 249);
        p = m(a, R.id.suit_bg);
        assertEquals(0, p[0], .01);
        assertEquals(2, p[3], .01);
        assertArrayEquals(s, m(a, R.id.suit_src), 0);
    }

    @Test
    public void cut() throws Exception {
        EditorActivity a = editor();
        Bitmap cut = null;
        for (int n = 4; n >= 0; n -= 4) {
            a.findViewById(R.id.editor_cut).performClick();
            Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
            FeatureCutActivity c = Robolectric.buildActivity(FeatureCutActivity.class, i).setup().get();
            View t = ((ViewGroup) c.findViewById(R.id.cut_container)).getChildAt(0);
            float w = t.getWidth(), h = t.getHeight();
            for (int k = 0; k < n; k++) touch(t, k == 0 ? 0 : 2, w * (k % 3 == 0 ? .25f : .75f), h * (k < 2 ? .4f : .6f));
            c.findViewById(R.id.bar_done).performClick();
            assertTrue(c.isFinishing());
            assertEquals(n > 0 ? -1 : 0, shadowOf(c).getResultCode());
            shadowOf(a).receiveResult(i, shadowOf(c).getResultCode(), null);
            if (n == 0) assertSame(cut, a.suitView.suitInputBitmap);
            cut = a.suitView.suitInputBitmap;
        }
        assertEquals(0, cut.getPixel(0, 0));
        assertEquals(Color.RED, cut.getPixel(20, 30));
        float min = 99;
        for (SuitPointRegistry.Point p : SuitPointRegistry.points) min = Math.min(min, p.offset);
        assertEquals(-(int) min, m(a, R.id.suit_bg)[5], 0);
    }

    @Test
    public void next() throws Exception {
        EditorActivity a = editor();
        SuitView v = a.suitView;
        v.setSuitViewBackGround(Color.BLUE);
        a.findViewById(R.id.editor_next).performClick();
        Bitmap b = EditorBitmapHolder.getInstance().getBitmap();
        int w = v.getWidth() / 2, h = v.getHeight();
        assertEquals(Color.BLUE, b.getPixel(5, 5));
        assertEquals(Color.RED, b.getPixel(w, 5));
        assertEquals(v.sourceBitmap.getPixel(120, 310), b.getPixel(w, h - 3));
        SuitEditorAdjActivity e = Robolectric.buildActivity(SuitEditorAdjActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertSame(b, ((BitmapDrawable) ((ImageView) e.findViewById(R.id.imageView)).getDrawable()).getBitmap());
    }

    @Test
    public void calls() throws Exception {
        EditorActivity a = editor();
        SuitView v = a.suitView;
        Bitmap b = bmp(9, 9, Color.BLACK);
        for (int y = 0; y < 9; y++) for (int x = 5; x < 9; x++) b.setPixel(x, y, -1);
        v.setSuitInputBitmap(b);
        v.blurSuitInput();
        int g = Color.red(v.suitInputBitmap.getPixel(5, 5));
        assertTrue(g > 0 && g < 255);
        v.setSuitHeight(10);
        ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams) a.findViewById(R.id.suit_src).getLayoutParams();
        float d = a.getResources().getDisplayMetrics().density;
        assertEquals((int) (10 * d), l.topMargin);
        assertEquals((int) (2 * d), l.leftMargin);
        View bg = a.findViewById(R.id.img_bg);
        v.setSuitViewBackGround(b);
        assertSame(b, ((BitmapDrawable) bg.getBackground()).getBitmap());
        v.setSuitViewBackGround(Color.BLUE);
        assertEquals(Color.BLUE, ((ColorDrawable) bg.getBackground()).getColor());
        assertEquals(1, SuitView.indexOfMin(Arrays.asList(3, 1, 1)));
        assertEquals(-1, SuitView.indexOfMin(new ArrayList<Integer>()));
    }
}
