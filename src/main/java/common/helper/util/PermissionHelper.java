/*
 * Each public method names a set of runtime permissions and funnels into check, which requests
 * only those not yet granted. The user's answer arrives later in the activity's
 * onRequestPermissionsResult with the same requestCode.
 */
package common.helper.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks: each asks for what is missing.
 */
public class PermissionHelper {

    public static boolean checkStoragePermission(Activity activity, int requestCode) {
        return check(activity, requestCode, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkCameraPermission(Activity activity, int requestCode) {
        return check(activity, requestCode, Manifest.permission.CAMERA);
    }

    public static void requestPermissions(Activity activity, int requestCode) {
        // The boolean is dropped, so callers learn the outcome only from the permission result.
        check(activity, requestCode, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * True when all are granted; else requests the missing ones and returns false.
     */
    private static boolean check(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, no dialog appears and the answer is true at once.
        if (missing.isEmpty()) {
            return true;
        }
        // For example, storage with READ granted and WRITE denied asks for WRITE alone and returns
        // false; the request itself is answered asynchronously.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
