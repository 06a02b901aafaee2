/*
 * Resolves a per-app folder under public Pictures, named after the app_name string, and writes
 * bitmaps there as PNG, returning the saved path or an empty string.
 */
package common.helper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.police.photosuit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves images as PNGs into the app's folder in the public Pictures folder.
 */
public class ImageSaver {

    public static File getSaveDirectory(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        // If creation fails the folder is still returned, and a later save into it ends in the
        // IOException branch.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A null name gives a time-stamped one, unique per call. Returns the file's path, "" on failure.
     */
    public static String saveBitmap(Bitmap bitmap, Context context, String name) {
        try {
            File dir = getSaveDirectory(context);
            // A given name overwrites any existing name.png. Without a name, createTempFile adds
            // random digits after IMG_<time>_, so two saves in the same second still get different
            // files.
            File file = name != null ? new File(dir, name + ".png") : File.createTempFile(
                    "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_", ".png", dir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getAbsolutePath() : "";
            }
        } catch (IOException e) {
            return "";
        }
    }
}
