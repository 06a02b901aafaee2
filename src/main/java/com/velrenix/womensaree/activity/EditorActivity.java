/*
 * Lists the suit assets as a strip of ImageTextView cells, each with its own EditorSuitListener,
 * and selects the first one at start. The photo arrives through Glide into an EditorPhotoTarget,
 * whose flag is false for the intent's photo and true for a background picked later. Results are
 * told apart by request code: a cut comes back through SuitBitmapCache into the SuitView, and a
 * background comes back as a Uri in the result data.
 */
package com.velrenix.womensaree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.police.photosuit.R;
import com.view.ImageTextView;
import com.view.SuitBitmapCache;
import com.view.SuitView;

import java.io.IOException;

/**
 * Puts the picked photo (the intent's data) under a suit from assets/suits. Blur softens the photo,
 * the SeekBar moves the suit down, Background picks a picture behind the photo. Cut traces the
 * photo in FeatureCutActivity; Next hands the composed picture to SuitEditorAdjActivity.
 */
public class EditorActivity extends BaseActivity {
    /**
     * Request codes checked in onActivityResult; they must differ so the two kinds of result are
     * not confused.
     */
    static final int CUT_REQUEST = 1;
    static final int BACKGROUND_REQUEST = 2;

    SuitView suitView;
    private LinearLayout suitStrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);
        suitView = findViewById(R.id.editor_suit_view);
        suitStrip = findViewById(R.id.editor_suit_strip);
        findViewById(R.id.editor_cut).setOnClickListener(new EditorCutListener(this));
        findViewById(R.id.editor_next).setOnClickListener(new EditorNextListener(this));
        findViewById(R.id.editor_blur).setOnClickListener(new EditorBlurListener(this));
        findViewById(R.id.editor_background).setOnClickListener(new EditorBackgroundListener(this));
        ((SeekBar) findViewById(R.id.editor_suit_height)).setOnSeekBarChangeListener(new EditorHeightListener(this));

        try {
            String[] names = getAssets().list("suits");
            // 72 dp cells; e.g. at density 2.0 each one is 144 px square.
            int size = (int) (72 * getResources().getDisplayMetrics().density);
            for (String name : names) {
                ImageTextView cell = new ImageTextView(this);
                cell.setData("suits/" + name);
                cell.setOnClickListener(new EditorSuitListener(this, name));
                suitStrip.addView(cell, new LinearLayout.LayoutParams(size, size));
            }
            // An empty suits folder leaves the strip empty and no suit loaded.
            if (names.length > 0) {
                selectSuit(suitStrip.getChildAt(0), names[0]);
            }
        } catch (IOException e) {
            // A listing failure is only logged; the editor still opens, just without suits.
            Log.d("EditorActivity", "suits: " + e.getMessage());
        }

        // Loaded after the first layout: setSuitInputBitmap centres the photo on the view's width.
        suitView.post(() -> Glide.with(this).asBitmap().load(getIntent().getData()).into(new EditorPhotoTarget(this, false)));
    }

    /** Marks the tapped cell as the only selected one and loads its suit. */
    void selectSuit(View cell, String name) {
        for (int i = 0; i < suitStrip.getChildCount(); i++) {
            // Compares by reference, so exactly one cell ends up selected, or none if the given
            // cell is not in the strip.
            suitStrip.getChildAt(i).setSelected(suitStrip.getChildAt(i) == cell);
        }
        suitView.loadAssetBitmap("suits/" + name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CUT_REQUEST && resultCode == RESULT_OK) {
            // Reads the cut that FeatureCutActivity stored on Done; a cancelled cut leaves the
            // suit view unchanged.
            suitView.setSuitInputBitmapOnFeatureCrop(SuitBitmapCache.getInstance().takeBitmap());
        } else if (requestCode == BACKGROUND_REQUEST && resultCode == RESULT_OK) {
            // The result data is read only for RESULT_OK.
            Glide.with(this).asBitmap().load(data.getData()).into(new EditorPhotoTarget(this, true));
        }
    }
}
