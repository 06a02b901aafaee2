package com.velrenix.womensaree.activity;

import static com.velrenix.womensaree.activity.SuitEditorJobsTest.bmp;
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
import com.velrenix.womensaree.PhotoFrameMenu;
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

    static <T extends Activity> T start(Class<T> c, String path) {
        return Robolectric.buildActivity(c, new Intent().putExtra("IMG_PATH", path)).setup().get();
    }

    static String next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i.getStringExtra("IMG_PATH");
    }

    @Test
    public void save() throws Exception {
        Set<String> paths = new HashSet<>();
        for (int k = 0; k < 2; k++) {
            EditorBitmapHolder.getInstance().setBitmap(bmp(50, 50, Color.RED));
            SuitEditorAdjActivity e = start(SuitEditorAdjActivity.class, null);
            e.setWorkBackground(new ColorDrawable(Color.BLUE));
            e.getStickerView().addSticker(new Sticker(bmp(20, 20, Color.GREEN)));
            shadowOf(e.getMainLooper()).idle();
            View w = e.findViewById(R.id.rel_ed_work_view);
            int x = w.getWidth() / 2, y = w.getHeight() / 2;
            e.getStickerView().dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, x, y, 0));
            e.findViewById(R.id.ib_col_save).performClick();
            Wait.until(e::isFinishing);
            File f = new File(next(e, ShareActivity.class));
            assertEquals(ImageSaver.getSaveDirectory(e), f.getParentFile());
            assertTrue(paths.add(f.getName()));
            Bitmap s = BitmapFactory.decodeFile(f.getPath());
            assertEquals(Color.RED, s.getPixel(5, 5));
            assertEquals(Color.BLUE, s.getPixel(x, 5));
            assertEquals(Color.GREEN, s.getPixel(x - 10, y - 10));
        }
    }

    @Test
    public void share() throws Exception {
        String p = ImageSaver.saveBitmap(bmp(30, 20, Color.RED), app, "x");
        ShareActivity s = start(ShareActivity.class, p);
        assertEquals(30, ((BitmapDrawable) ((ImageView) s.findViewById(R.id.share_image)).getDrawable()).getBitmap().getWidth());
        s.findViewById(R.id.share_button).performClick();
        Intent c = shadowOf(s).getNextStartedActivity(), send = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(new File(p)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        for (String q : new String[]{"", p + "x"}) {
            s = start(ShareActivity.class, q);
            assertEquals(View.VISIBLE, s.findViewById(R.id.share_message).getVisibility());
            assertEquals(View.GONE, s.findViewById(R.id.share_image).getVisibility());
        }
    }

    @Test
    public void folder() throws Exception {
        FolderActivity f = start(FolderActivity.class, null);
        assertEquals(View.VISIBLE, f.findViewById(R.id.gallery_empty).getVisibility());
        String a = ImageSaver.saveBitmap(bmp(9, 9, Color.RED), f, "a");
        new File(ImageSaver.saveBitmap(bmp(9, 9, Color.RED), f, "b")).setLastModified(1000000);
        f = start(FolderActivity.class, null);
        GridView g = f.findViewById(R.id.gallery_grid);
        assertEquals(2, g.getCount());
        g.performItemClick(null, 0, 0);
        assertEquals(a, next(f, ShareActivity.class));
    }

    @Test
    public void menuSlider() throws Exception {
        ImageSaver.saveBitmap(bmp(9, 9, Color.RED), app, null);
        ViewGroup s = Robolectric.buildActivity(PhotoFrameMenu.class).setup().get().findViewById(R.id.imageSlider);
        assertEquals(1, s.getChildCount());
    }
}
