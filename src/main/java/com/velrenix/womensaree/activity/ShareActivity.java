/*
 * Decodes the file named by the IMG_PATH extra once in onCreate. It then either shows the image
 * with a Share button or, when nothing could be decoded, hides both and shows a message instead.
 */
package com.velrenix.womensaree.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.police.photosuit.R;

import java.io.File;

/**
 * Shows the image at extra IMG_PATH with a Share button.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept for onClick, which builds the share Intent from it.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        imagePath = getIntent().getStringExtra("IMG_PATH");
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        ImageView imageView = findViewById(R.id.share_image);
        View shareButton = findViewById(R.id.share_button);
        if (bitmap == null) {
            // Empty or unreadable path: only the message shows.
            imageView.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            findViewById(R.id.share_message).setVisibility(View.VISIBLE);
        } else {
            imageView.setImageBitmap(bitmap);
            // The listener is set only here, so onClick runs only for a path that decoded, and
            // imagePath is then non-null.
            shareButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        // The chooser makes the user pick the target app each time instead of using a remembered
        // default.
        startActivity(Intent.createChooser(send, getString(R.string.share_chooser)));
    }
}
