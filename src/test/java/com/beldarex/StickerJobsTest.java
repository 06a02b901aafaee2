/*
 * Drives the sticker and text panels of the adjust editor under Robolectric with native graphics,
 * and reads results back as pixels. Each test calls begin, which starts the editor through the
 * shared helpers and records the work view's center. panel opens the sticker grid, tap picks an
 * item and returns a sample colour of its bitmap, and drawn renders the sticker layer to a bitmap.
 * Assertions look for that colour at the center, or count FRAME pixels to tell whether a selection
 * frame is shown.
 */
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
    /**
     * Pixel value counted as the selection frame: the tests expect at least one after a sticker is
     * selected, and none after deselecting, going back or saving.
     */
    static final int FRAME = 0xFF2196F3;
    int centerX, centerY;

    void begin() {
        start();
        centerX = editor.editWorkView.getWidth() / 2;
        centerY = editor.editWorkView.getHeight() / 2;
    }

    static GridView panel() {
        click(R.id.panel_sticker);
        return (GridView) overlay().getView();
    }

    /**
     * Clicks the item at position and returns its bitmap's pixel at (48, 48), the colour the tests
     * then look for at the work view's center, where a new sticker lands.
     */
    static int tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
        return ((Bitmap) grid.getAdapter().getItem(position)).getPixel(48, 48);
    }

    static Bitmap drawn() {
        View stickers = editor.getStickerView();
        Bitmap bitmap = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Counts exact ARGB matches only, so anti-aliased edges in another shade are not counted.
     */
    static int count(Bitmap bitmap, int color) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int matches = 0;
        for (int pixel : pixels) if (pixel == color) matches++;
        return matches;
    }

    /**
     * A press at the center, then a horizontal move by offset; an offset of 0 selects the sticker
     * without moving it.
     */
    void select(int offset) {
        touch(editor.editWorkView, ACTION_DOWN, centerX, centerY);
        touch(editor.editWorkView, ACTION_MOVE, centerX + offset, centerY);
    }

    @Test
    public void sticker() throws Exception {
        begin();
        GridView grid = panel();
        assertEquals(editor.getAssets().list("stickers").length, grid.getAdapter().getCount());
        int color = tap(grid, 0);
        assertNull(overlay());
        assertEquals(color, drawn().getPixel(centerX, centerY));
        select(99);
        Bitmap moved = drawn();
        assertEquals(color, moved.getPixel(centerX + 99, centerY));
        assertTrue(count(moved, FRAME) > 0);
        // A press in the corner, away from the sticker, clears the selection, so no frame pixels
        // remain.
        touch(editor.editWorkView, ACTION_DOWN, 1, 1);
        assertEquals(0, count(drawn(), FRAME));
    }

    @Test
    public void rewardUnlocksStickersWhileTheAppRuns() {
        begin();
        GridView grid = panel();
        tap(grid, 3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Java evaluates drawn() before the second tap, so this checks that declining the dialog
        // drew nothing in that sticker's colour; the tap then raises the dialog again for the next
        // step.
        assertEquals(0, count(drawn(), tap(grid, 3)));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        int color = tap(grid, 3);
        assertNull(overlay());
        assertEquals(color, drawn().getPixel(centerX, centerY));
        // A fresh panel and another item close the overlay at once, with no dialog, after the
        // reward was accepted.
        tap(panel(), 4);
        assertNull(overlay());
    }

    @Test
    public void text() {
        begin();
        click(R.id.panel_text);
        View panel = overlay().getView();
        panel.findViewById(R.id.sticker_text_add).performClick();
        assertEquals(editor.getString(R.string.sticker_text_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(drawn(), Color.RED));
        ((EditText) panel.findViewById(R.id.sticker_text_input)).setText("Hi");
        panel.findViewById(R.id.sticker_text_add).performClick();
        idle();
        assertNull(overlay());
        assertTrue(count(drawn(), Color.RED) > 0);
    }

    @Test
    public void saveAndBack() throws Exception {
        begin();
        tap(panel(), 0);
        select(0);
        editor.onBackPressed();
        assertEquals(0, count(drawn(), FRAME));
        begin();
        int color = tap(panel(), 0);
        select(0);
        click(R.id.ib_col_save);
        Wait.until(() -> shadowOf(editor).peekNextStartedActivity() != null);
        byte[] png = Files.readAllBytes(Paths.get(shadowOf(editor).getNextStartedActivity().getStringExtra("IMG_PATH")));
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(color, saved.getPixel(centerX, centerY));
        assertEquals(0, count(saved, FRAME));
    }
}
