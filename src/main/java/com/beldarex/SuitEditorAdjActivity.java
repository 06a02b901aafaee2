/*
 * Main editing screen. It shows the working bitmap in an ImageView that can be dragged,
 * pinch-zoomed and rotated, and it adds sticker, text and gallery fragments to the content area.
 * Before a tool screen starts, the current bitmap is stored in SuitBitmapCache. On RESULT_OK,
 * onActivityResult takes the edited bitmap from the same cache and makes it the new
 * originalBitmap. The gesture fields keep their state across successive onTouch calls. Saving
 * draws editWorkView into a bitmap through ShareScreenshotTask and moves on to the share screen.
 */
package com.beldarex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.featurecrop.activity.FeatureCutActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.velrenix.womensaree.activity.BaseActivity;
import com.gallery.activity.GalleryFragmentFactory;
import com.imageeraser.BgEraserActivity;
import com.imageeraser.BgEraserTool;
import com.imageeraser.ImageTransfer;
import com.police.photosuit.R;
import com.stickers.StickerFragment;
import com.stickers.StickerManager;
import com.stickers.TextFragment;
import com.view.StickerView;
import com.view.SuitBitmapCache;
import com.widgets.SuitEditAdjBottomPanel;

import common.helper.util.AdLoader;
import common.image.util.ImageFileHelper;
import common.listener.camera.ImageCaptureListener;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class SuitEditorAdjActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Frame holding the image, stickers and background; a shared screenshot captures this frame,
     * and setWorkBackground paints it.
     */
    FrameLayout editWorkView;

    ProgressDialog progressDialog;
    private RewardedVideoAd adHolder;

    /**
     * Matrix applied to imageView after every touch event; it holds the accumulated translation,
     * scale and rotation.
     */
    private Matrix transformMatrix = new Matrix();
    ImageView imageView;
    /**
     * The current working image. It is loaded from EditorBitmapHolder and replaced by each tool
     * result and by applyFilter. It is stored in SuitBitmapCache before a tool starts and recycled
     * in onDestroy.
     */
    private Bitmap originalBitmap;

    /**
     * Absolute path of the file the camera was asked to write; it is read back when
     * CAMERA_REQUEST_CODE returns.
     */
    String cameraImagePath;

    private SuitEditAdjBottomPanel bottomPanel;

    /**
     * Finger spacing in pixels when the second finger went down; each zoom move divides the
     * current spacing by this value.
     */
    private float startScale = 1f;

    /**
     * Angle in degrees of the line between the two fingers when the second finger went down.
     */
    private float startRotation = 0f;

    private float currentRotation = 0f;

    /**
     * Copy of transformMatrix taken when a gesture starts; each move rebuilds the transform from
     * it, so changes do not compound across events.
     */
    private Matrix savedMatrix = new Matrix();

    private ImageCaptureListener cameraCallback;

    /**
     * Coordinates of both fingers at second-finger-down, stored as x0, x1, y0, y1; only whether it
     * is non-null is checked, to allow rotation.
     */
    private float[] pointerCoords = null;

    private PointF startPoint = new PointF();

    private PointF midPoint = new PointF();

    /**
     * Gesture state: NONE between gestures, MOVE for a one-finger drag, ZOOM once two fingers are
     * far enough apart to scale.
     */
    private int touchMode = TOUCH_MODE_NONE;


    private static final int TOUCH_MODE_NONE = 0;
    private static final int TOUCH_MODE_MOVE  = 1;
    private static final int TOUCH_MODE_ZOOM = 2;

    /**
     * Request codes for startActivityForResult. They must stay distinct so onActivityResult can
     * tell the tools apart.
     */
    static final int
            CAMERA_REQUEST_CODE = 4,
            FILTER_REQUEST = 0,
            ERASER_REQUEST =6,
            CROP_REQUEST = 7,
    FEATURECUT_REQUEST= 5;

    @Override
    protected void onActionSelected(String action) {

        // Any action string containing "formationfilter" opens the filter screen; other actions
        // are ignored here.
        if(action.contains("formationfilter")){

            launchFilterActivity();
        }
    }
    /**
     * Runs ImageFileHelper.processBitmap on originalBitmap on the calling thread and, on success,
     * makes the result both the working image and the displayed one.
     */
    final void applyFilter(){

        // The view is updated only when processBitmap returns a bitmap.
        Bitmap blurredBitmap =  ImageFileHelper.getInstance().processBitmap(originalBitmap, 2, true);
        if (blurredBitmap != null) {
            originalBitmap = blurredBitmap;
            imageView.setImageBitmap(originalBitmap);
        }

    }

    /**
     * Starts the filter screen by class name, so the target must resolve within this package. Any
     * exception is logged with its stack trace and the package code path, then shown as a short
     * toast.
     */
    private void launchFilterActivity() {
        try {
            // Stored before launch so the filter screen can read it; the edited result comes back
            // through the same cache under FILTER_REQUEST.
            SuitBitmapCache.getInstance().storeBitmap(originalBitmap);
            Intent filterIntent = new Intent();
            filterIntent.setClassName(getPackageName(), "com.formation.filter.activity.FilterActivity");
            startActivityForResult(filterIntent, FILTER_REQUEST);
        } catch (Exception e) {
            StringWriter stacktrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stacktrace));
            Log.d("SuitEditorAdj", stacktrace.toString());
            Log.d("SuitEditorAdj", getBaseContext().getPackageCodePath());
            Toast.makeText(SuitEditorAdjActivity.this, "Error Launching", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void shareScreenshot() {
        super.shareScreenshot();
        // The base class's shareScreenshot runs first; then the capture task starts, and its
        // onPreExecute draws the view right away.
        new ShareScreenshotTask(this).execute();
    }

    public void showStickerPanel() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The tag "text" is shared by the sticker, text and gallery fragments; onBackPressed uses
        // it to find and remove whichever one is open.
        transaction.add(R.id.rel_content, new StickerFragment(), "text");
        transaction.commit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results leave the current image as it is.
        if (resultCode == RESULT_OK){

            // Filter, eraser and crop all return their result the same way: the edited bitmap is
            // taken from SuitBitmapCache and shown if it is usable.
            if (requestCode == FILTER_REQUEST){
                Bitmap editedBitmap = SuitBitmapCache.getInstance().takeBitmap();
                setEditedBitmap(editedBitmap);
                return;
            }else if(requestCode == ERASER_REQUEST ){
                Bitmap editedBitmap = SuitBitmapCache.getInstance().takeBitmap();
                setEditedBitmap(editedBitmap);
                return;
            }else if(requestCode == CROP_REQUEST ){
                Bitmap editedBitmap = SuitBitmapCache.getInstance().takeBitmap();
                setEditedBitmap(editedBitmap);
                return;
            }else if (requestCode == CAMERA_REQUEST_CODE){
                // The camera writes to cameraImagePath, set in openCamera, and the file's Uri goes
                // to the listener passed to openCamera; if either field is null, the result is
                // dropped.
                if (cameraImagePath != null){
                    Uri cameraImageUri = Uri.fromFile(new File(cameraImagePath));
                    if (cameraCallback != null){
                        cameraCallback.onImageCaptured(cameraImageUri);
                    }
                }
                return;
            }else if(requestCode == FEATURECUT_REQUEST ){
                // Same cache path as the other tools, but any exception while reading or applying
                // the result is caught and ignored, leaving the current image in place.
                try {
                    Bitmap editedBitmap = SuitBitmapCache.getInstance().takeBitmap();
                    setEditedBitmap(editedBitmap);
                }catch (Exception e){

                }

            }
        }
    }

    @Override
    public void onBackPressed() {

        // Stickers are cleared on every back press, before deciding what the press closes.
        StickerManager.clear();

        // Back first closes any fragment tagged "text" and shows the top bar again, since
        // showGallery hides it. Next, an open bottom panel absorbs the press. Only after both does
        // the activity close.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("text");
        if (currentFragment != null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(currentFragment);
            transaction.commit();

            findViewById(R.id.top_bar_editor).setVisibility(View.VISIBLE);
            return;
        }else if(bottomPanel.isPanelOpen()){
               return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suit_editor_adj);
        this.adHolder = MobileAds.getRewardedVideoAdInstance(this.getApplicationContext());

        // StickerManager.topView is a static field also used by the sticker code; it gets
        // EditorTouchListener and is raised above its siblings in drawing order.
        StickerManager.topView = findViewById(R.id.sticker_topView);
        StickerManager.topView.setOnTouchListener(new EditorTouchListener(this));
        StickerManager.topView.bringToFront();

        StickerView stickerView = findViewById(R.id.sticker_view_bear);

        imageView = findViewById(R.id.imageView);

        editWorkView = findViewById(R.id.rel_ed_work_view);
        // Sizes are known only after the first layout pass. EditorLayoutSync then matches the top
        // view, sticker view and image view to editWorkView and hands stickerView to
        // setStickerView.
        editWorkView.getViewTreeObserver().addOnGlobalLayoutListener(new EditorLayoutSync(this,stickerView));

        AdLoader.loadBanner(this,findViewById(R.id.adContainer));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");


        // Only a present, non-recycled bitmap is shown and gets this activity as its touch
        // listener; otherwise the image view stays empty and has no gesture handling.
        originalBitmap = EditorBitmapHolder.getInstance().getBitmap();
        if (originalBitmap != null && !originalBitmap.isRecycled()){
            imageView.setImageBitmap(originalBitmap);
            imageView.setOnTouchListener(this);
        }

        bottomPanel = findViewById(R.id.panel_bottommenu);

        findViewById(R.id.ib_col_flipY).setOnClickListener(new FlipClickListener(this));
        findViewById(R.id.ib_col_save).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.ib_col_blur).setOnClickListener(new BlurClickListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // The working bitmap is recycled and the holder cleared when the screen is destroyed, so
        // neither is usable afterwards.
        recycleBitmap(originalBitmap);
        EditorBitmapHolder.getInstance().clear();

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Masking removes the pointer index from the action, so ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                // One finger: the matrix and touch point are saved, so each move is applied as a
                // total offset from this start.
                touchMode = TOUCH_MODE_MOVE;
                savedMatrix.set(transformMatrix);
                startPoint.set(event.getX(),event.getY());
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; a remaining finger does not drag again until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = TOUCH_MODE_NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom starts only when the fingers are more than 10 px apart, which keeps the
                // later division away from a near-zero spacing. The rotation start is recorded
                // either way. For example, fingers at (0,0) and (60,80) give a spacing of 100, so
                // zoom begins.
                startScale = getFingerSpacing(event);
                if (startScale > 10){
                    savedMatrix.set(transformMatrix);
                    computeMidPoint(midPoint,event);
                    touchMode = TOUCH_MODE_ZOOM;
                }
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                startRotation = getFingerRotation(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag: the total offset from startPoint is applied to savedMatrix, so a finger
                // moving from (100,100) to (130,90) shifts the image by (30,-10).
                if (touchMode == TOUCH_MODE_MOVE){
                    transformMatrix.set(savedMatrix);
                    transformMatrix.postTranslate(event.getX() - startPoint.x,event.getY() - startPoint.y);
                }else if(touchMode == TOUCH_MODE_ZOOM){
                    // Scale is the current spacing over the starting spacing, applied around
                    // midPoint; a spacing of 100 growing to 150 gives a scale of 1.5.
                    float newDist = getFingerSpacing(event);
                    if (newDist > 10){
                        transformMatrix.set(savedMatrix);
                        float scale = newDist / startScale;
                        transformMatrix.postScale(scale,scale,midPoint.x,midPoint.y);
                    }
                    // Rotation is the angle change since second-finger-down, applied after the
                    // scale. midPoint is recomputed here as the pivot, and that updated value is
                    // also the scale pivot on the next move. Fingers turning from 0° to 30° rotate
                    // the image by 30°.
                    if (pointerCoords != null && event.getPointerCount() == 2){
                        currentRotation = getFingerRotation(event);
                        float r = currentRotation - startRotation;
                        computeMidPoint(midPoint,event);
                        transformMatrix.postRotate(r,midPoint.x,midPoint.y);
                    }
                }
                break;
        }
        // The matrix is applied on every event, including down and up, when it has not changed.
        imageView.setImageMatrix(transformMatrix);
        return true;
    }

    public void showTextPanel() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.rel_content, new TextFragment(), "text");
        transaction.commit();


    }

    /**
     * A tool's result is shown and adopted only if it exists and is not recycled; otherwise the
     * current image stays.
     */
    private void setEditedBitmap(Bitmap editedBitmap) {

        if (editedBitmap != null && !editedBitmap.isRecycled()){
            imageView.setImageBitmap(editedBitmap);
            originalBitmap = editedBitmap;
            if (!originalBitmap.isRecycled()){
                imageView.setImageBitmap(originalBitmap);
            }
        }
    }

    /**
     * Hands originalBitmap to one of three tool screens through SuitBitmapCache. A screen starts
     * only when storeBitmap returns true, and any other class is ignored. The eraser also gets the
     * same bitmap through the static ImageTransfer.bitmap.
     */
    public void openTool(Class<?> clsTool) {

        if (clsTool == BgEraserTool.class) {

            if (SuitBitmapCache.getInstance().storeBitmap(originalBitmap)){
                ImageTransfer.bitmap = originalBitmap;
                Intent intent = new Intent(SuitEditorAdjActivity.this, BgEraserActivity.class);

                startActivityForResult(intent,ERASER_REQUEST);
            }



        } else if (clsTool == SquareCropActivity.class) {

            if (SuitBitmapCache.getInstance().storeBitmap(originalBitmap)){
                Intent intent = new Intent(SuitEditorAdjActivity.this, clsTool);
                startActivityForResult(intent,CROP_REQUEST);

            }



        } else if (clsTool == FeatureCutActivity.class) {



            if (SuitBitmapCache.getInstance().storeBitmap(originalBitmap)){
                Intent intent = new Intent(SuitEditorAdjActivity.this, clsTool);
                startActivityForResult(intent,FEATURECUT_REQUEST);

            }



        }
    }

    private void recycleBitmap(Bitmap bitmap) {

        if (bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * Distance in pixels between the first two pointers, so the event must have at least two;
     * (0,0) and (3,4) give 5.
     */
    private float getFingerSpacing(MotionEvent event){
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Wraps the bitmap as the work area's background; null or recycled bitmaps are ignored.
     */
    public void setBackgroundBitmap(Bitmap bitmap) {

        if (bitmap != null && !bitmap.isRecycled()){
            setWorkBackground(new BitmapDrawable(getResources(),bitmap));
        }
    }

    public void setWorkBackground(Drawable drawable){
        if (drawable != null){
            editWorkView.setBackground(drawable);
        }
    }

    /**
     * Stores the callback first, then asks a camera app to write the photo into a new file from
     * ImageFileHelper. Nothing starts if external storage is not mounted, and any exception is
     * only logged.
     */
    public void openCamera(ImageCaptureListener cameraCallback) {

        this.cameraCallback = cameraCallback;

        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File imageFile = ImageFileHelper.createImageFile();
                cameraImagePath = imageFile.getAbsolutePath();
                Uri imageFileUri = Uri.fromFile(imageFile);

                photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                startActivityForResult(photoCaptureIntent, CAMERA_REQUEST_CODE);
            }
        } catch (Exception e) {
            Log.d("SuitEditorAdj", "openCamera: " + e.getMessage());
        }
    }

    /**
     * Hides the top bar and adds a gallery fragment under the shared "text" tag, so a back press
     * removes it and shows the bar again.
     */
    public void showGallery(GalleryFragmentFactory.GalleryItemListener galleryItemListener) {

        findViewById(R.id.top_bar_editor).setVisibility(View.GONE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rel_content, GalleryFragmentFactory.create(galleryItemListener), "text");
        transaction.commit();
    }

    @Override
    protected void loadImageFile(File tempFile) {

        // Glide decodes the file into a bitmap asynchronously and delivers it to
        // CameraResultCallback, which is given this activity.
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(getApplicationContext()).asBitmap();
        bitmapRequest.load(tempFile);
        bitmapRequest.into(new CameraResultCallback(this));
    }

    @Override
    public void showRewardDialog(boolean isRewardVideoShow, StickerFragment.RewardListener fragmentListener) {

        // Skipped while the activity is finishing, when the dialog would have no live window.
        if (isFinishing()) return;

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(R.string.RewardedVideo_watch_title);
        alertBuilder.setMessage(R.string.rewarded_video_mesage);
        alertBuilder.setCancelable(true);
        // Yes dismisses the dialog and plays a rewarded video for the sticker fragment's listener;
        // No goes to RewardCancelListener.
        alertBuilder.setPositiveButton(R.string.yes_text,new RewardConfirmListener(this,fragmentListener));
        alertBuilder.setNegativeButton(R.string.no_text,new RewardCancelListener(this));

        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();

    }

    /**
     * Average of the first two pointers, written into out so nothing is allocated on each move;
     * (0,0) and (60,80) give (30,40).
     */
    private void computeMidPoint(PointF out,MotionEvent event){
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        out.set(x/2,y/2);
    }

    /**
     * Angle in degrees from -180 to 180 of the vector from pointer 1 to pointer 0, from atan2; dx
     * = 0 and dy = 10 give 90.
     */
    private float getFingerRotation(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }
}
