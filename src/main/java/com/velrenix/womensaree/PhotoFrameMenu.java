/*
 * Main menu activity. In onCreate it fills an image slider with suit pictures, wires four buttons
 * to listener classes, fetches remote config and builds the exit dialog in advance. The Start
 * button opens an image source dialog whose gallery and camera buttons call openGallery and
 * openCamera; these start activities for result with request codes 4 and 3, and onActivityResult
 * passes the chosen image URI to EditorActivity. Listener classes reach back into the
 * package-private members remoteConfig, exitDialog and exitConfirmed and into the dialog and open
 * methods.
 */
package com.velrenix.womensaree;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import autoimageslider.SliderItemView;
import autoimageslider.SliderLayout;

import common.helper.util.AdLoader;
import common.helper.util.AppPromotion;
import common.helper.util.ImageSaver;
import common.helper.util.PermissionHelper;
import common.image.util.ImageFileHelper;

import com.velrenix.womensaree.activity.BaseActivity;
import com.velrenix.womensaree.activity.EditorActivity;
import com.gallery.activity.ImageSelectAcivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.police.photosuit.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoFrameMenu extends BaseActivity {
    public static final String TAG = PhotoFrameMenu.class.getSimpleName();

    private int screenHeight;
    private int screenWidth;
    /**
     * Path the camera app is told to write to: it is set in openCamera before launch, read in
     * onActivityResult case 3, and carried across recreation through the saved state bundle.
     */
    String cameraImagePath;

    /**
     * Assigned in onCreate from FirebaseRemoteConfig.getInstance before fetchRemoteConfig runs;
     * showUpdateDialog and ConfigCompleteListener read their values from it.
     */
    FirebaseRemoteConfig remoteConfig;

    private SliderLayout imageSlider;

    /**
     * Called by ConfigCompleteListener after every fetch outcome. The dialog is shown only when
     * the isupdateavailable flag is true and the activity is neither finishing nor destroyed,
     * because showing a dialog on a dead window throws.
     */
    final void showUpdateDialog() {
        if (remoteConfig.getBoolean("isupdateavailable")) {
            if (!PhotoFrameMenu.this.isFinishing() && !this.isDestroyed()) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("App Update Notification");
                alertDialog.setMessage("Please Update the app for better experience...");
                // With cancelling disabled, back presses and outside taps cannot close it; only
                // Update or No dismisses it.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Update", new UpdateClickListener(this));
                alertDialog.setNegativeButton("No", new CancelClickListener(this));
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        }
    }

    /**
     * Starts an asynchronous fetch with a cache expiration of 10 seconds. ConfigCompleteListener
     * applies the values and then may prompt for an update, and ConfigFailureListener reports the
     * error.
     */
    private void fetchRemoteConfig() {
        // Guards against onCreate not having set remoteConfig; the user gets a toast and no fetch
        // is made.
        if (remoteConfig == null) {
            Toast.makeText(this, "Remote is Unavailable Right Now", Toast.LENGTH_SHORT).show();
            return;
        }
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setDeveloperModeEnabled(false);
        FirebaseRemoteConfigSettings remoteconfigSettings = builder.build();

        remoteConfig.setConfigSettings(remoteconfigSettings);
        remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
        remoteConfig.fetch(10).addOnCompleteListener(new ConfigCompleteListener(this))
                .addOnFailureListener(new ConfigFailureListener(this));
    }

    /**
     * Built once by showExitDialog during onCreate; after that onBackPressed only shows or
     * dismisses it.
     */
    AlertDialog exitDialog;


    /**
     * Builds the exit dialog without showing it: a custom title view, a banner ad container as the
     * body, and Yes, No and Feedback buttons handled by ExitConfirmListener, ExitCancelListener
     * and EmailClickListener.
     */
    private void showExitDialog() {

        View dialogView = View.inflate(this, R.layout.alertdialogview, null);
        TextView titleTV = dialogView.findViewById(R.id.dialogtitle);
        // If the inflated layout has no title view, the text is skipped and the rest of the dialog
        // is still built.
        if (titleTV != null) {
            titleTV.setText(R.string.are_you_sure_exit);
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PhotoFrameMenu.this);
        alertDialogBuilder.setCustomTitle(dialogView);

        alertDialogBuilder.setCancelable(true);
        FrameLayout container = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        AdLoader.loadBanner(this, container);
        alertDialogBuilder.setView(container);
        alertDialogBuilder.setPositiveButton(R.string.yes_text, new ExitConfirmListener(this));
        alertDialogBuilder.setNegativeButton(R.string.no_text, new ExitCancelListener(this));
        alertDialogBuilder.setNeutralButton(R.string.feedback_text, new EmailClickListener(this));
        exitDialog = alertDialogBuilder.create();
        exitDialog.setOnShowListener(new ExitDialogShowListener(this));
    }

    /**
     * Launches the image picker with request code 4 only when PermissionHelper reports storage
     * permission; otherwise nothing is started here.
     */
    final void openGallery() {
        if (PermissionHelper.checkStoragePermission(this, 0)) {
            Intent galleryIntent = new Intent(PhotoFrameMenu.this, ImageSelectAcivity.class);
            startActivityForResult(galleryIntent, 4);
        }
    }

    private void loadSuitImages() throws IOException {
        File[] lstFile = ImageSaver.getSaveDirectory(this).listFiles();
        List<String> fileNames = new ArrayList<>();
        if (lstFile != null) {
            for (File file : lstFile) {
                fileNames.add(file.getAbsolutePath());
            }
            if (fileNames.size() > 0) {
                String[] URLS = new String[fileNames.size()];
                for (int i = 0; i < URLS.length; i++) {
                    URLS[i] = fileNames.get(i);
                }
              addSlides(URLS);
            } else {// folder is empty: use the suits bundled in assets
                String[] imagesList = getAssets().list("suits");
                for (int i = 0; i < imagesList.length; i++) {
                    imagesList[i] = "file:///android_asset/suits/" + imagesList[i];
                }
                addSlides(imagesList);
            }
        } else {// folder could not be listed: use the suits bundled in assets
            String[] imagesList = getAssets().list("suits");
            for (int i = 0; i < imagesList.length; i++) {
                imagesList[i] = "file:///android_asset/suits/" + imagesList[i];
            }
            addSlides(imagesList);
        }
    }

    /**
     * Called by StartClickListener. It shows a title-less dialog with a transparent window
     * background, then attaches the gallery and camera listeners, each of which dismisses this
     * dialog before opening its source.
     */
    final void showImageSourceDialog() {
        Dialog dialogBox = new Dialog(PhotoFrameMenu.this);
        dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBox.setContentView(R.layout.galler_camera_dailog);
        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBox.show();
        RelativeLayout btnGallery = dialogBox.findViewById(R.id.gallery_gallery_camera_dialog);
        btnGallery.setOnClickListener(new GalleryClickListener(this, dialogBox));

        RelativeLayout btnCamera = dialogBox.findViewById(R.id.camera_gallery_camera_dialog);
        btnCamera.setOnClickListener(new CameraClickListener(this,dialogBox));
    }

    /**
     * Needs camera permission. It picks an output file and records its path in cameraImagePath
     * before starting the capture with request code 3, because onActivityResult reads the photo
     * from that path and not from the returned intent.
     */
    public void openCamera() {
        if (PermissionHelper.checkCameraPermission(this, 0)) {
            try {
                String state = Environment.getExternalStorageState();
                // With external storage mounted, ImageFileHelper supplies the file; otherwise the
                // file goes in the external cache directory, named by the current time in
                // milliseconds followed by .jpg.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    Intent imageCapt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File imageFile = ImageFileHelper.createImageFile();
                    cameraImagePath = imageFile.getAbsolutePath();
                    imageCapt.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
                    startActivityForResult(imageCapt, 3);
                } else {
                    Intent imageCapt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraImagePath = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg").getAbsolutePath();
                    imageCapt.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
                    startActivityForResult(imageCapt, 3);
                }
            } catch (Exception e) {
                Log.d(TAG, "openCamera: " + e.getMessage());
                Intent imageCapt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraImagePath = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg").getAbsolutePath();
                imageCapt.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
                startActivityForResult(imageCapt, 3);
            }

        }
    }

    // The camera result may reach a new instance after the process was killed.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putString("cameraImagePath", cameraImagePath);
    }

    /**
     * Request code 3 is the camera and 4 is the gallery; both hand the image URI to EditorActivity
     * through setData. A gallery result is used only when the intent and its data URI are both
     * non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3: {
                // camera activity intent
                if (resultCode == RESULT_OK) {
                    try {
                        // Built from the stored path rather than from data, because the capture
                        // intent wrote its image to the EXTRA_OUTPUT file.
                        Uri uri = Uri.fromFile(new File(cameraImagePath));
                        Intent editorIntent = new Intent(PhotoFrameMenu.this, EditorActivity.class);
                        editorIntent.setData(uri);
                        startActivity(editorIntent);
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(PhotoFrameMenu.this, "RESULT_!=OKK", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 4: {
                if (resultCode == RESULT_OK) {
                    if (data != null)
                        if (data.getData() != null) {
                            Uri selectedImage = data.getData();
                            Intent editorIntent = new Intent(PhotoFrameMenu.this, EditorActivity.class);
                            editorIntent.setData(selectedImage);
                            startActivity(editorIntent);
                        }
                }
            }
            break;
        }

    }

    /**
     * Set true by ExitConfirmListener just before it calls onBackPressed, and reset to false by
     * ExitCancelListener.
     */
    boolean exitConfirmed = false;

    /**
     * Three cases: once exit is confirmed, back works as usual; while the exit dialog exists, back
     * toggles it between shown and dismissed; before the dialog is built, back works as usual. For
     * example, the first press shows the dialog, and Yes sets the flag and comes back here to
     * finish.
     */
    @Override
    public void onBackPressed() {
        if (exitConfirmed)
            super.onBackPressed();
        else if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            } else this.exitDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera path saved in onSaveInstanceState, so case 3 in onActivityResult can
        // still find the photo after recreation.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        }
        setContentView(R.layout.activity_women_saree_menu);
        AdLoader.loadBanner(PhotoFrameMenu.this, findViewById(R.id.adContainer));
        // Errors while setting up or filling the slider are caught here, so the rest of onCreate
        // still runs.
        try {
            imageSlider = findViewById(R.id.imageSlider);
            imageSlider.setIndicatorAnimation(SliderLayout.IndicatorAnimation.SCALE_DOWN);
            imageSlider.setScrollTimeInSec(1); // scroll delay in seconds
            try {
                loadSuitImages();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception ignored) {
        }
        AppPromotion.load(this);

        remoteConfig = FirebaseRemoteConfig.getInstance();


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        RelativeLayout btnStart = findViewById(R.id.btnStart);
        RelativeLayout btnFolder = findViewById(R.id.btnFolder);
        RelativeLayout btnRateUs = findViewById(R.id.btnRateUs);
        RelativeLayout btnShareApp = findViewById(R.id.btnShareApp);

        // Runtime permission requests apply from API 23 onward; older versions grant permissions
        // at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionHelper.requestPermissions(this, 1);
        }
        btnStart.setOnClickListener(new StartClickListener(this));
        btnFolder.setOnClickListener(new FolderClickListener(this));
        btnRateUs.setOnClickListener(new RateUsClickListener(this));
        btnShareApp.setOnClickListener(new ShareClickListener(this));

        // remoteConfig has been assigned above; without it fetchRemoteConfig would only show a
        // toast and return.
        fetchRemoteConfig();
        // Builds the dialog now so it exists before the first back press; until then onBackPressed
        // would simply close the activity.
        showExitDialog();
        onNewIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // finishAndRemoveTask is available only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21)
            finishAndRemoveTask();
        super.onDestroy();
        AdLoader.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        // For a VIEW intent with data, the text after the last slash is taken as productId; for
        // example, a data string ending in /items/42 gives 42.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
             /*We are getting the product ID from the URI*/
            String productId = data.substring(data.lastIndexOf("/") + 1);
            Uri contentUri = Uri.parse("content://" + "com.recipe_app" + "/recipe" + "/").buildUpon().appendPath(productId).build();

        }
    }

    /**
     * Called by EmailClickListener from the exit dialog's Feedback button. It opens a chooser for
     * a send intent whose subject and body come from string resources.
     */
    public void sendEmail() {
        Intent feedbackIntent = new Intent(android.content.Intent.ACTION_SEND);
        feedbackIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        feedbackIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject));
        feedbackIntent.setType("plain/text");
        feedbackIntent.putExtra(android.content.Intent.EXTRA_TEXT, "" + getResources().getString(R.string.email_msg));
        startActivity(Intent.createChooser(feedbackIntent, getResources().getString(R.string.chooser_text)));
    }

    /**
     * Adds one center-cropped SliderItemView per entry, each with its own SliderItemListener.
     * imageSlider must already be set, which onCreate does before calling loadSuitImages.
     */
    private void addSlides(String[] URLS) {
        for (int i = 0; i < URLS.length; i++) {
            SliderItemView defaultSlider=new SliderItemView( this);
            defaultSlider.setImageUrl(URLS[i]);
            defaultSlider.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            defaultSlider.setOnSliderClickListener(new SliderItemListener(this));
            imageSlider.addSliderView( defaultSlider);
        }
    }
}
