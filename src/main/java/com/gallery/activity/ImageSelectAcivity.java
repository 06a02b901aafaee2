/*
 * Hosts the gallery fragment with itself as listener and finishes with RESULT_OK and the tapped
 * file's Uri as data; leaving by back sets no result of its own.
 */
package com.gallery.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.police.photosuit.R;
import com.velrenix.womensaree.activity.BaseActivity;

import java.io.File;

/**
 * Full-screen gallery; the tapped file goes back as the result's data Uri.
 */
public class ImageSelectAcivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity);
        // Only on first creation; after a re-creation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.gallery_container, GalleryFragmentFactory.create(this)).commit();
        }
    }

    @Override
    public void onGalleryItemSelected(File file) {
        // Overrides BaseActivity's handler, so here a pick neither runs onBackPressed nor calls
        // loadImageFile.
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
