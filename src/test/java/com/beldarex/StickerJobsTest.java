package com.beldarex;

import static android.view.MotionEvent.*;
import static com.beldarex.AdjustEditorJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.*;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.*;

import com.police.photosuit.R;
import com.police.photosuit.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.nio.file.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerJobsTest {
    static final int FRAME = 0xFF2196F3;
    int x, y;

    void begin() {
        start();
        x = a.editWorkView.getWidth() / 2;
        y = a.editWorkView.getHeight() / 2;
    }

    static GridView panel() {
        click(R.id.panel_sticker);
        return (GridView) overlay().getView();
    }

    static int tap(GridView g, int i) {
        g.performItemClick(g.getChildAt(i), i, i);
        idle();
        return ((Bitmap) g.getAdapter().getItem(i)).getPixel(48, 48);
    }

    static Bitmap drawn() {
        View v = a.getStickerView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static int count(Bitmap b, int c) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int n = 0;
        for (int p : px) if (p == c) n++;
        return n;
    }

    void select(int dx) {
        touch(a.editWorkView, ACTION_DOWN, x, y);
        touch(a.editWorkView, ACTION_MOVE, x + dx, y);
    }

    @Test
    public void sticker() throws Exception {
        begin();
        GridView g = panel();
        assertEquals(a.getAssets().list("stickers").length, g.getAdapter().getCount());
        int color = tap(g, 0);
        assertNull(overlay());
        assertEquals(color, drawn().getPixel(x, y));
        select(99);
        Bitmap b = drawn();
        assertEquals(color, b.getPixel(x + 99, y));
        assertTrue(count(b, FRAME) > 0);
        touch(a.editWorkView, ACTION_DOWN, 1, 1);
        assertEquals(0, count(drawn(), FRAME));
    }

    static String label(Dialog d, int id) { return ((TextView) d.findViewById(id)).getText().toString(); }

    @Test
    public void reward() {
        begin();
        GridView g = panel();
        tap(g, 3);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.RewardedVideo_watch_title), label(d, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals(a.getString(R.string.rewarded_video_mesage), label(d, android.R.id.message));
        d.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertEquals(0, count(drawn(), tap(g, 3)));
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        int color = tap(g, 3);
        assertNull(overlay());
        assertEquals(color, drawn().getPixel(x, y));
    }

    @Test
    public void text() {
        begin();
        click(R.id.panel_text);
        View v = overlay().getView();
        v.findViewById(R.id.sticker_text_add).performClick();
        assertEquals(a.getString(R.string.sticker_text_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(drawn(), Color.RED));
        ((EditText) v.findViewById(R.id.sticker_text_input)).setText("Hi");
        v.findViewById(R.id.sticker_text_add).performClick();
        idle();
        assertNull(overlay());
        assertTrue(count(drawn(), Color.RED) > 0);
    }

    @Test
    public void saveAndBack() throws Exception {
        begin();
        tap(panel(), 0);
        select(0);
        a.onBackPressed();
        assertEquals(0, count(drawn(), FRAME));
        begin();
        int color = tap(panel(), 0);
        select(0);
        click(R.id.ib_col_save);
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        byte[] png = Files.readAllBytes(Paths.get(shadowOf(a).getNextStartedActivity().getStringExtra("IMG_PATH")));
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(color, saved.getPixel(x, y));
        assertEquals(0, count(saved, FRAME));
    }
}
