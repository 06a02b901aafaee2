/*
 * Renders the trimmed text in red at 32 sp into a bitmap cropped to the text's own ink bounds,
 * then adds it to the activity's StickerView as a sticker and closes itself with back.
 */
package com.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import app.sticker.Sticker;

import com.police.photosuit.R;
import com.velrenix.womensaree.activity.BaseActivity;

/**
 * An EditText and Add: renders the text into a bitmap and adds it as a sticker.
 */
public class TextFragment extends Fragment implements View.OnClickListener {
    private EditText textInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sticker_text_fragment, container, false);
        textInput = view.findViewById(R.id.sticker_text_input);
        view.findViewById(R.id.sticker_text_add).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String text = textInput.getText().toString().trim();
        // Trimmed first, so input of only whitespace also counts as empty.
        if (text.isEmpty()) {
            Toast.makeText(getActivity(), R.string.sticker_text_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // scaledDensity includes the user's font size setting; e.g. at 3.0 the text is 96 px.
        paint.setTextSize(32 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.RED);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Sized to the ink bounds, so the bitmap has no padding around the glyphs.
        Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        // Bounds are measured from the baseline origin, with top negative; e.g. left 2 and top -30
        // draw at x -2 and baseline y 30, which puts the ink's top-left at 0,0.
        new Canvas(bitmap).drawText(text, -rect.left, -rect.top, paint);
        ((BaseActivity) getActivity()).getStickerView().addSticker(new Sticker(bitmap));
        getActivity().onBackPressed();
    }
}
