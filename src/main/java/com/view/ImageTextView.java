/*
 * A selectable tile that shows an image over an optional caption, inflated from a layout when it
 * is constructed. The setData overloads take a bitmap, drawable, asset path or resource id and
 * hide the caption; setName shows it again. Asset images wider than 250 pixels are scaled to 150
 * pixels wide before display. Selecting the tile swaps the selector background for the theme's
 * primary color.
 */
package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.promo.core.PromoHelper;

import com.police.photosuit.R;

import java.io.InputStream;

public class ImageTextView extends FrameLayout {
    private static final String TAG = "ImageTextView";
    private ImageView imageView;
    private TextView textView;

    public ImageTextView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.imageview_textview, this, true);
        imageView = findViewById(R.id.imageview);
        textView = findViewById(R.id.textview);
        // The selector is the unselected look; setSelected puts it back on deselection.
        setBackgroundResource(R.drawable.btn_selector);
    }

    public void setData(Bitmap bitmap) {
        // INVISIBLE keeps the caption's space in the layout, unlike the GONE used by the path and
        // resource-id overloads.
        textView.setVisibility(View.INVISIBLE);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
    }

    public void setName(String name) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(name);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setBackgroundColor(PromoHelper.getThemeColor(getContext(),
                    R.attr.colorPrimary));
        } else {
            setBackgroundResource(R.drawable.btn_selector);
        }
    }

    public void setData(Drawable imageDrawable) {
        textView.setVisibility(View.INVISIBLE);
        imageView.setImageDrawable(imageDrawable);
    }

    public void setImageResourceAndText(int resId, int textResId) {
        imageView.setImageResource(resId);
        textView.setText(textResId);
    }

    public void setData(String imagepath) {
        textView.setVisibility(View.GONE);
        // An empty name leaves the hidden caption blank.
        setAssetImage(imagepath, "");
    }

    /**
     * Method to set image from Assets to Image View
     *
     * @param imagepath is a relative path to image
     */
    public void setAssetImage(String imagepath, String name) {

        try {
            InputStream assetStream = getContext().getAssets().open(imagepath);
            Bitmap bitmap = BitmapFactory.decodeStream(assetStream);
            assetStream.close();
            // Height over width, e.g. a 500 wide, 300 high bitmap gives 0.6, so the scaled copy is
            // 150x90.
            float aspectRatio = (bitmap.getHeight()) / (bitmap.getWidth() * 1.0f);
            if (bitmap.getWidth() > 250) {
                int w = 150;
                int h = (int) (w * aspectRatio);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h,
                        true);
                imageView.setImageBitmap(scaledBitmap);

                // The full-size original is no longer displayed, so its memory is released; the
                // small-bitmap branch keeps it because the view shows it.
                bitmap.recycle();

            } else {
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            // A missing asset or an undecodable stream lands here (a null bitmap fails at
            // getHeight); the message is logged and toasted, and the caption is still set below.
            Log.d(TAG, "setData: " + e.getMessage());
            Toast.makeText(getContext(), e.getMessage() + "",
                    Toast.LENGTH_LONG).show();

        }
        textView.setText(name);

    }

    public void setData(int rid) {
        textView.setVisibility(View.GONE);
        imageView.setImageResource(rid);
    }
}
