/*
 * The editor opens this crop screen with CROP_REQUEST. It shows the bitmap taken from
 * SuitBitmapCache in a CropImageView. Its done button (CropDoneListener) stores the crop back and
 * returns RESULT_OK, while the system back press returns RESULT_CANCELED.
 */
package com.beldarex;

import android.os.Bundle;

import com.velrenix.womensaree.activity.BaseActivity;
import com.police.photosuit.R;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.view.SuitBitmapCache;

import common.helper.util.AdLoader;

public class SquareCropActivity extends BaseActivity {

    CropImageView cropView;

    @Override
    public void onBackPressed() {
        // A cancelled result makes the editor keep its current image unchanged.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_crop_activity);
        AdLoader.loadBanner(this,findViewById(R.id.adConatiner));

        findViewById(R.id.back_filter_activity).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.done_filter_activity).setOnClickListener(new CropDoneListener(this));

        cropView = findViewById(R.id.cropImageView);
        cropView.setImageBitmap(SuitBitmapCache.getInstance().takeBitmap());
    }
}
