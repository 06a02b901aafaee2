/*
 * When the done button is tapped, takes the crop view's cropped image, puts it into
 * SuitBitmapCache, reports RESULT_OK and closes the crop screen, so that the editor's
 * onActivityResult can take the image back out of the cache.
 */
package com.beldarex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.view.SuitBitmapCache;

class CropDoneListener implements View.OnClickListener{

    final SquareCropActivity activity;

    CropDoneListener(SquareCropActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Bitmap croppedBitmap = activity.cropView.getCroppedImage();
        SuitBitmapCache.getInstance().storeBitmap(croppedBitmap);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
