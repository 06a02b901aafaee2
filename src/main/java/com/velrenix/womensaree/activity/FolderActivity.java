/*
 * Lists the images in ImageSaver's save folder through a gallery fragment, and opens the tapped
 * image in ShareActivity by its absolute path.
 */
package com.velrenix.womensaree.activity;

import android.content.Intent;
import android.os.Bundle;

import com.gallery.activity.GalleryFragmentFactory;
import com.police.photosuit.R;

import common.helper.util.ImageSaver;

import java.io.File;

/**
 * The saved images; a tap opens ShareActivity.
 */
public class FolderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity);
        // Only on first creation: after a restore the fragment manager re-adds the old fragment,
        // and adding another would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.gallery_container, GalleryFragmentFactory.create(this, ImageSaver.getSaveDirectory(this))).commit();
        }
    }

    @Override
    public void onGalleryItemSelected(File file) {
        // ShareActivity reads the path back under the same IMG_PATH key.
        startActivity(new Intent(this, ShareActivity.class).putExtra("IMG_PATH", file.getAbsolutePath()));
    }
}
