/*
 * Callback through which camera code hands the captured photo's Uri back.
 */
package common.listener.camera;

import android.net.Uri;

/**
 * Told the Uri of a photo the camera took.
 */
public interface ImageCaptureListener {
    void onImageCaptured(Uri uri);
}
