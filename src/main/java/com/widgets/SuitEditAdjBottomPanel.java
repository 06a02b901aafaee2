/*
 * Bottom tool strip of the adjust editor: one click handler serves every button and turns each tap
 * into a call on the hosting SuitEditorAdjActivity. Background only reveals a second row. Gallery
 * and Camera in that row hide it again before starting their pick. Back presses go through
 * isPanelOpen, so the row closes before the activity is left.
 */
package com.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.beldarex.SquareCropActivity;
import com.beldarex.SuitEditorAdjActivity;
import com.featurecrop.activity.FeatureCutActivity;
import com.imageeraser.BgEraserTool;
import com.police.photosuit.R;

/**
 * Tool buttons of the adjust editor. Background opens a row with Gallery and Camera above them.
 */
public class SuitEditAdjBottomPanel extends LinearLayout implements View.OnClickListener {
    /**
     * Every id here gets this panel as its click listener; the final else in onClick relies on
     * Gallery and Camera being the only other ids it can receive.
     */
    private static final int[] BUTTONS = {R.id.panel_eraser, R.id.panel_crop, R.id.panel_cut,
            R.id.panel_filter, R.id.panel_sticker, R.id.panel_text, R.id.panel_background,
            R.id.panel_gallery, R.id.panel_camera};
    private final SuitEditorAdjActivity activity;
    private final View backgroundRow;

    public SuitEditAdjBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.panel_suit_edit_adj, this);
        // The panel must be inflated inside SuitEditorAdjActivity; any other context makes this
        // cast throw ClassCastException.
        activity = (SuitEditorAdjActivity) getContext();
        backgroundRow = findViewById(R.id.panel_bg_row);
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Back closes the background row first: true when it was open.
     */
    public boolean isPanelOpen() {
        // This has a side effect: a true answer also hides the row, so one back press closes it
        // and the next reaches the activity.
        if (backgroundRow.getVisibility() == VISIBLE) {
            backgroundRow.setVisibility(GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.panel_eraser) {
            activity.openTool(BgEraserTool.class);
        } else if (id == R.id.panel_crop) {
            activity.openTool(SquareCropActivity.class);
        } else if (id == R.id.panel_cut) {
            activity.openTool(FeatureCutActivity.class);
        } else if (id == R.id.panel_filter) {
            activity.selectAction("formationfilter");
        } else if (id == R.id.panel_sticker) {
            activity.showStickerPanel();
        } else if (id == R.id.panel_text) {
            activity.showTextPanel();
        } else if (id == R.id.panel_background) {
            backgroundRow.setVisibility(VISIBLE);
        } else {
            backgroundRow.setVisibility(GONE);
            if (id == R.id.panel_gallery) {
                activity.showGallery(activity);
            } else {
                activity.openCamera(activity);
            }
        }
    }
}
