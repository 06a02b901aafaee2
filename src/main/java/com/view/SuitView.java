/*
 * Builds a photo-suit screen from a background image, the user's input bitmap, the suit source
 * image loaded from assets, and a sticker layer on top. The input bitmap can be dragged,
 * pinch-scaled and rotated through an image matrix. Setting it copies the bitmap, resets the
 * matrix to place it, and shows a hint dialog until the don't-show-again flag is stored. Touch
 * handling keeps a gesture mode and a saved matrix between events, so each move rebuilds the
 * matrix from the state captured at the last pointer down.
 */
package com.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.suit.points.SuitPointRegistry;
import common.image.util.ImageFileHelper;

import com.police.photosuit.R;
import com.stickers.StickerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SuitView extends RelativeLayout implements View.OnTouchListener {
    private Context context;
    private ImageView suitSrcImage, imgBgImage, suitBgImage;
    private FrameLayout mainSuitView;
    private StickerView stickerView;
    AlertDialog hintDialog;
    SharedPreferences prefs;
    /**
     * Key of the boolean in prefs that, once true, stops the hint dialog; DontShowAgainListener
     * writes it.
     */
    String dontShowAgainKey = "dontshowagain";
    private String hintPrefName = "hintDPrefN";
    public Bitmap sourceBitmap;
    public Bitmap suitInputBitmap;
    /**
     * Finger spacing in pixels when the second pointer went down, not a zoom factor; moves divide
     * the current spacing by it.
     */
    private float scale = 1f;
    private float baseAngle = 0f;
    private float currentAngle = 0f;
    /**
     * Set when a second pointer goes down; moves only check it for null before applying rotation.
     */
    private float[] pointerCoords = null;
    private PointF touchStart = new PointF();
    private PointF midPoint = new PointF();
    private Matrix savedMatrix = new Matrix();
    private Matrix suitMatrix = new Matrix();
    /**
     * 0 idle, 1 one-finger drag, 2 two-finger scale and rotate.
     */
    private int touchMode = 0;

    public SuitView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SuitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        prefs = context.getSharedPreferences(hintPrefName, Context.MODE_PRIVATE);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.suit_view, this, true);
        mainSuitView = view.findViewById(R.id.main_suit_view);
        suitSrcImage = view.findViewById(R.id.suit_src);
        suitBgImage = view.findViewById(R.id.suit_bg);
        imgBgImage = view.findViewById(R.id.img_bg);
        // Only the input image reacts to gestures, and this view handles them in onTouch.
        suitBgImage.setOnTouchListener(this);
        stickerView = view.findViewById(R.id.sticker_view_bear);
        // StickerManager holds the top view in a static field, so a SuitView inflated later
        // replaces this assignment.
        StickerManager.topView = view.findViewById(R.id.sticker_topView);
        StickerManager.topView.setOnTouchListener(new StickerTouchListener(this));
        StickerManager.topView.bringToFront();

        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        build.setTitle(R.string.hintDialogTitle);
        build.setCancelable(true);
        build.setMessage(R.string.hintDialogMessage);
        build.setPositiveButton(R.string.okk, new DismissDialogListener(this));
        build.setNeutralButton(R.string.dontShowAgain, new DontShowAgainListener(this));
        // Built once and reused; both input-bitmap setters decide whether to show it.
        hintDialog = build.create();
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public Bitmap getSuitInputBitmap() {
        return suitInputBitmap;
    }

    public View getView() {
        return mainSuitView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer index bits, so secondary pointer down and up events match
        // their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Snapshot of the matrix, so moves are computed from this start rather than
                // accumulating per event.
                savedMatrix.set(suitMatrix);
                touchStart.set(event.getX(), event.getY());
                touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                scale = spacing(event);
                // Scale mode starts only when the fingers are more than 10 px apart; otherwise the
                // mode stays as it was.
                if (scale > 10f) {
                    savedMatrix.set(suitMatrix);
                    calcMidPoint(midPoint, event);
                    touchMode = 2;
                }
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                // Angle of the line from pointer 1 to pointer 0 at gesture start; rotation is
                // measured from it.
                baseAngle = calcAngle(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, and the finger left down does nothing until
                // all fingers lift and a new first down arrives.
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Translation is relative to the down point, e.g. a finger moved from
                    // (100,200) to (130,180) shifts the image by (30,-20) from the saved matrix.
                    suitMatrix.set(savedMatrix);
                    suitMatrix.postTranslate(event.getX() - touchStart.x, event.getY() - touchStart.y);

                } else if (touchMode == 2) {
                    float newScale = spacing(event);
                    if (newScale > 10f) {
                        suitMatrix.set(savedMatrix);
                        // Ratio of current to starting spacing, e.g. 300 px now over 200 px at
                        // start scales by 1.5 about midPoint.
                        float scale = (newScale / this.scale);
                        suitMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    // Rotation is added on top of the scaled matrix on each move, around a freshly
                    // computed midpoint, e.g. a base of 30° and a current angle of 45° rotates by
                    // 15°. That midpoint is also the one the next move scales about.
                    if (pointerCoords != null && event.getPointerCount() == 2) {
                        currentAngle = calcAngle(event);
                        float angle = currentAngle - baseAngle;
                        calcMidPoint(midPoint, event);
                        suitMatrix.postRotate(angle, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        // Reached for every event, including down and up, so the view always shows the latest
        // matrix.
        suitBgImage.setImageMatrix(suitMatrix);
        return true;
    }

    /**
     * The height is in dp. The side margins use integer division, e.g. 10 gives a 10 dp top and 2 dp
     * sides, then each is multiplied by density.
     */
    public void setSuitHeight(int height) {
        LayoutParams params = (LayoutParams) suitSrcImage.getLayoutParams();
        params.topMargin = (int) (height * getResources().getDisplayMetrics().density);
        params.leftMargin = (int) ((height / 4) * getResources().getDisplayMetrics().density);
        params.rightMargin = (int) ((height / 4) * getResources().getDisplayMetrics().density);
        suitSrcImage.setLayoutParams(params);
        invalidate();
    }

    public void setSuitInputBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (!prefs.getBoolean(dontShowAgainKey, false)) {
            hintDialog.show();
        }
        // getConfig returns null for bitmaps whose format has no public config, so ARGB_8888 is
        // used then; the mutable copy is separate from the caller's bitmap.
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        suitInputBitmap = bitmap.copy(config, true);
        if (suitInputBitmap != null) {
            suitMatrix.reset();
            // Centres the bitmap horizontally at the top using integer division, e.g. a 1080 px
            // view and a 600 px bitmap shift right by 240. Before layout the width is 0, so the
            // shift is negative.
            suitMatrix.postTranslate((getWidth() / 2) - (suitInputBitmap.getWidth() / 2), 0f);
            suitBgImage.setImageMatrix(suitMatrix);
            suitBgImage.setImageBitmap(suitInputBitmap);
        }
    }

    public void setSuitInputBitmapOnFeatureCrop(Bitmap bitmap) {
        if (!prefs.getBoolean(dontShowAgainKey, false)) {
            hintDialog.show();
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        } else {
            suitInputBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (suitInputBitmap != null) {
            suitMatrix.reset();

            // Without a usable first registry point, the image is centred horizontally and its
            // vertical centre is placed at y=100.
            if (SuitPointRegistry.points == null || SuitPointRegistry.points.isEmpty() || SuitPointRegistry.points.get(0) == null) {
                suitMatrix.postTranslate((getWidth() / 2) - (suitInputBitmap.getWidth() / 2), (100 - (suitInputBitmap.getHeight() / 2)));
            } else {
                try {
                    int left = (getWidth() / 2) - (suitInputBitmap.getWidth() / 2);
                    // The point with the smallest offset decides how far the image moves up, e.g.
                    // offsets 40, 25 and 60 pick index 1 and shift it by -25.
                    int index = findMinIndex();
                    int offset = (int) SuitPointRegistry.points.get(index).offset;
                    suitMatrix.postTranslate(left, -offset);
                } catch (Exception e) {
                    suitMatrix.postTranslate((getWidth() / 2) - (suitInputBitmap.getWidth() / 2), (100 - (suitInputBitmap.getHeight() / 2)));
                }
            }

            suitBgImage.setImageMatrix(suitMatrix);
            suitBgImage.setImageBitmap(suitInputBitmap);
        }
    }

    public void setSuitViewBackGround(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            setSuitViewBackGround(new BitmapDrawable(getResources(), bitmap));
        }
    }

    public void setSuitViewBackGround(int color) {
        setSuitViewBackGround(new ColorDrawable(color));
    }

    public void setSuitViewBackGround(Drawable bgImage) {
        checkImageRecycled(imgBgImage);
        imgBgImage.setBackground(bgImage);
    }

    public void loadAssetBitmap(String assetImagePath) {
        try {
            RequestBuilder<Bitmap> request = Glide.with(getContext().getApplicationContext()).asBitmap();
            request.load("file:///android_asset/" + assetImagePath);
            request.into(new BitmapTarget(SuitView.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSourceImage(Bitmap sourceImage) {
        if (sourceImage != null && !sourceImage.isRecycled()) {
            // Kept by reference, not copied, unlike the input bitmap setters.
            this.sourceBitmap = sourceImage;
            if (sourceBitmap != null) {
                suitSrcImage.setImageBitmap(sourceBitmap);
            }
        }
    }

    public void blurSuitInput() {
        if (suitInputBitmap == null || suitInputBitmap.isRecycled()) {
            return;
        }
        // Passes a mutable copy to ImageFileHelper and shows whatever it returns as the new input
        // bitmap; the matrix is left alone, so position and zoom stay.
        suitInputBitmap = ImageFileHelper.getInstance().processBitmap(suitInputBitmap.copy(Bitmap.Config.ARGB_8888, true), 2, true);
        suitBgImage.setImageBitmap(suitInputBitmap);
    }

    private void checkImageRecycled(ImageView imageView) {
        final Drawable imageDrawable = imageView.getDrawable();
        if (imageDrawable != null && imageDrawable instanceof BitmapDrawable) {
            final Bitmap bitmap = ((BitmapDrawable) imageDrawable).getBitmap();
            if (bitmap != null && bitmap.isRecycled()) {
            }
        }
    }

    /**
     * Collects every registry offset in order and returns the position of the smallest; ties go to
     * the earliest.
     */
    private int findMinIndex() {
        List<Float> list = new ArrayList<>();
        for (int i = 0; i < SuitPointRegistry.points.size(); i++) {
            list.add(SuitPointRegistry.points.get(i).offset);
        }

        return indexOfMin(list);
    }

    /**
     * Returns -1 for an empty list, otherwise the first index holding the minimum, e.g. [3, 1, 1]
     * gives 1 because only a strictly smaller element replaces the current minimum.
     */
    public static <T extends Comparable<T>> int indexOfMin(List<T> list) {
        if (list.isEmpty())
            return -1;

        // Find the first minimum element index in the list
        ListIterator<T> it = list.listIterator();
        T minElement = it.next();
        int firstMinIndex = it.previousIndex();
        while (it.hasNext()) {
            T element = it.next();
            if (element.compareTo(minElement) < 0) {
                minElement = element;
                firstMinIndex = it.previousIndex();
            }
        }

        return firstMinIndex;
    }

    /**
     * Euclidean distance between the first two pointers; the event must hold at least two.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of the first two pointers into the given point rather than returning a
     * new one.
     */
    private void calcMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * atan2 gives radians in -π..π, which are converted to degrees, e.g. pointer 0 at (200,100)
     * and pointer 1 at (100,0) give 45.
     */
    private float calcAngle(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }
}
