/*
 * Checks the final save, share and folder screens. start launches a screen with an IMG_PATH extra,
 * the way the editors pass it on. next pops the next started intent, checks its target class and
 * returns its IMG_PATH. Together they let saving, sharing and browsing be followed one hand-off at
 * a time.
 */
package com.velrenix.womensaree.activity;

import static com.velrenix.womensaree.activity.SuitEditorJobsTest.solidBitmap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import app.sticker.Sticker;
import com.beldarex.*;
import com.police.photosuit.R;
import com.police.photosuit.Wait;
import common.helper.util.ImageSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareJobsTest {
    Context app = RuntimeEnvironment.getApplication();

    static <T extends Activity> T start(Class<T> screen, String path) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("IMG_PATH", path)).setup().get();
    }

    static String next(Activity activity, Class<?> screen) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started.getStringExtra("IMG_PATH");
    }

    @Test
    public void save() throws Exception {
        Set<String> paths = new HashSet<>();
        for (int k = 0; k < 2; k++) {
            // The editor reads its photo from the EditorBitmapHolder singleton, so it is set
            // before the activity is built.
            EditorBitmapHolder.getInstance().setBitmap(solidBitmap(50, 50, Color.RED));
            SuitEditorAdjActivity editor = start(SuitEditorAdjActivity.class, null);
            editor.setWorkBackground(new ColorDrawable(Color.BLUE));
            editor.getStickerView().addSticker(new Sticker(solidBitmap(20, 20, Color.GREEN)));
            // Idling lets layout finish, so the work view has a size before its center is read.
            shadowOf(editor.getMainLooper()).idle();
            View work = editor.findViewById(R.id.rel_ed_work_view);
            int centerX = work.getWidth() / 2, centerY = work.getHeight() / 2;
            // Action 0 is ACTION_DOWN, placed at the center where the added sticker sits.
            editor.getStickerView().dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, centerX, centerY, 0));
            editor.findViewById(R.id.ib_col_save).performClick();
            Wait.until(editor::isFinishing);
            File file = new File(next(editor, ShareActivity.class));
            assertEquals(ImageSaver.getSaveDirectory(editor), file.getParentFile());
            // Set.add returns false on a repeat, so the two saves must produce different file
            // names.
            assertTrue(paths.add(file.getName()));
            Bitmap saved = BitmapFactory.decodeFile(file.getPath());
            // Red at (5, 5) is the 50 by 50 photo, blue at the top center is the background beside
            // it, and green 10 pixels up and left of center lies inside the 20 by 20 sticker.
            assertEquals(Color.RED, saved.getPixel(5, 5));
            assertEquals(Color.BLUE, saved.getPixel(centerX, 5));
            assertEquals(Color.GREEN, saved.getPixel(centerX - 10, centerY - 10));
        }
    }

    @Test
    public void share() throws Exception {
        String path = ImageSaver.saveBitmap(solidBitmap(30, 20, Color.RED), app, "x");
        ShareActivity share = start(ShareActivity.class, path);
        assertEquals(30, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_image)).getDrawable()).getBitmap().getWidth());
        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity(), send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // An empty path and a path to no file both show the message instead of the image.
        for (String badPath : new String[]{"", path + "x"}) {
            share = start(ShareActivity.class, badPath);
            assertEquals(View.VISIBLE, share.findViewById(R.id.share_message).getVisibility());
            assertEquals(View.GONE, share.findViewById(R.id.share_image).getVisibility());
        }
    }

    @Test
    public void folder() throws Exception {
        FolderActivity folder = start(FolderActivity.class, null);
        assertEquals(View.VISIBLE, folder.findViewById(R.id.gallery_empty).getVisibility());
        String newest = ImageSaver.saveBitmap(solidBitmap(9, 9, Color.RED), folder, "a");
        // Backdating the second file makes the first one the newest; the grid lists it first, so
        // position 0 opens it in ShareActivity.
        new File(ImageSaver.saveBitmap(solidBitmap(9, 9, Color.RED), folder, "b")).setLastModified(1000000);
        folder = start(FolderActivity.class, null);
        GridView grid = folder.findViewById(R.id.gallery_grid);
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(newest, next(folder, ShareActivity.class));
    }
}
