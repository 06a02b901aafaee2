/*
 * Exercises the photo frame menu: its image slider, the gallery and camera pickers, folder, rate
 * and share buttons, the exit dialog, remote configuration and the permission request. start
 * writes a remote configuration file, points the remoteconfig.file system property at it, builds
 * the menu and answers the promotion screen it opens. This leaves shadowMenu and its queue of
 * started activities for each test to read. The helpers then press buttons, idle the main looper
 * and pop started intents in the order the menu issues them, so each discarded pop must match
 * something the screen started.
 */
package com.velrenix.womensaree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.*;

import com.gallery.activity.ImageSelectAcivity;
import com.police.photosuit.R;
import com.police.photosuit.Wait;
import com.velrenix.womensaree.activity.*;

import common.helper.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJobsTest {
    /**
     * Permission names built from one shared prefix; READ and WRITE are the pair the menu asks for
     * at start.
     */
    static final String PERMISSION = "android.permission.", READ = PERMISSION + "READ_EXTERNAL_STORAGE", WRITE = PERMISSION + "WRITE_EXTERNAL_STORAGE";
    MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    PhotoFrameMenu menu;
    ShadowActivity shadowMenu;

    void start(String config) throws Exception {
        // Deleted first, so a null config leaves no file at all, which remoteConfigFetch expects
        // to end in a failure toast.
        File configFile = new File(app.getFilesDir(), "rc");
        configFile.delete();
        if (config != null) Files.write(configFile.toPath(), config.getBytes());
        System.setProperty("remoteconfig.file", configFile.getPath());
        // Clears the promotion URL that the RemoteSettings singleton keeps across tests.
        RemoteSettings.getInstance().setAppPromotionUrl(null);
        menu = Robolectric.buildActivity(PhotoFrameMenu.class).setup().get();
        idle();
        shadowMenu = shadowOf(menu);
        // The menu opens a promotion screen for result on start; answering it with -1, which is
        // Activity.RESULT_OK, settles it, and the plain started intent popped next is dropped.
        IntentForResult promo = shadowMenu.getNextStartedActivityForResult();
        shadowMenu.getNextStartedActivity();
        shadowMenu.receiveResult(promo.intent, -1, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Opens the start dialog, clicks the chosen source button, drops one plain started intent and
     * returns the request the menu then starts for result.
     */
    IntentForResult pick(int button) {
        click(menu.findViewById(R.id.btnStart));
        click(ShadowDialog.getLatestDialog().findViewById(button));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowMenu.getNextStartedActivity();
        return shadowMenu.getNextStartedActivityForResult();
    }

    void started(Class<?> screen, Uri data) {
        Intent started = shadowMenu.getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(data, started.getData());
    }

    void opensStore() throws Exception {
        Wait.until(() -> shadowMenu.peekNextStartedActivity() != null);
        Intent store = shadowMenu.getNextStartedActivity();
        // Action and data are joined so that a single assertion checks both.
        assertEquals(Intent.ACTION_VIEW + "https://play.google.com/store/apps/details?id=com.police.photosuit",
                store.getAction() + store.getDataString());
    }

    void slider(int count) throws Exception {
        start("");
        ViewFlipper slider = menu.findViewById(R.id.imageSlider);
        assertEquals(count, slider.getChildCount());
        Wait.until(() -> ((ImageView) slider.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void sliderShowsSavedPicturesElseAssetSuits() throws Exception {
        int suits = app.getAssets().list("suits").length;
        slider(suits);
        File saved = new File(ImageSaver.saveBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), app, "a"));
        // One saved picture replaces the asset suits, so the slider shows exactly one child.
        slider(1);
        saved.delete();
        saved.getParentFile().delete();
        // A plain file now sits where the save folder was, and the slider must fall back to the
        // asset suits instead of failing.
        saved.getParentFile().createNewFile();
        slider(suits);
    }

    @Test
    public void galleryPickOpensEditor() throws Exception {
        start("");
        // Without storage permissions the request code is 0; after they are granted, the gallery
        // picker is requested with code 4.
        assertEquals(0, pick(R.id.gallery_gallery_camera_dialog).requestCode);
        shadowOf(app).grantPermissions(READ, WRITE);
        File pic = new File(pics, "p.jpg");
        pics.mkdirs();
        pic.createNewFile();
        IntentForResult request = pick(R.id.gallery_gallery_camera_dialog);
        assertEquals(4, request.requestCode);
        ImageSelectAcivity picker = Robolectric.buildActivity(ImageSelectAcivity.class, request.intent).setup().get();
        ((AdapterView<?>) picker.findViewById(R.id.gallery_grid)).performItemClick(null, 0, 0);
        assertEquals(-1, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(Uri.fromFile(pic), data.getData());
        shadowMenu.receiveResult(request.intent, -1, data);
        started(EditorActivity.class, data.getData());
        // A result with null data must start no editor.
        shadowMenu.receiveResult(request.intent, -1, null);
        assertNull(shadowMenu.getNextStartedActivity());
    }

    @Test
    public void cameraCaptureOpensEditorElseToast() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(PERMISSION + "CAMERA");
        start("");
        IntentForResult request = pick(R.id.camera_gallery_camera_dialog);
        assertEquals(3, request.requestCode);
        assertEquals("android.media.action.IMAGE_CAPTURE", request.intent.getAction());
        Uri out = request.intent.getParcelableExtra("output");
        File photo = new File(out.getPath());
        // The capture target is an existing file whose name starts with JPEG_, created in the
        // public Pictures folder before the camera starts.
        assertTrue(photo.isFile() && photo.getName().startsWith("JPEG_") && photo.getParentFile().equals(pics));
        // Result code 0 is RESULT_CANCELED: the menu shows the toast asserted below and starts
        // nothing.
        shadowMenu.receiveResult(request.intent, 0, null);
        assertEquals("RESULT_!=OKK", ShadowToast.getTextOfLatestToast());
        assertNull(shadowMenu.getNextStartedActivity());
        Bundle state = new Bundle();
        // Saving state and rebuilding the menu checks that the pending capture Uri survives
        // recreation; the two pops drop what the new menu starts during setup.
        new android.app.Instrumentation().callActivityOnSaveInstanceState(menu, state);
        menu = Robolectric.buildActivity(PhotoFrameMenu.class).setup(state).get();
        idle();
        shadowMenu.getNextStartedActivity();
        shadowMenu.getNextStartedActivity();
        // Called directly with code 3 and no data, it still opens the editor on the output Uri
        // kept from before.
        menu.onActivityResult(3, -1, null);
        started(EditorActivity.class, out);
    }

    @Test
    public void folderRateAndShare() throws Exception {
        start("");
        click(menu.findViewById(R.id.btnFolder));
        started(FolderActivity.class, null);
        click(menu.findViewById(R.id.btnRateUs));
        opensStore();
        click(menu.findViewById(R.id.btnShareApp));
        Intent send = shadowMenu.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + "text/plain", send.getAction() + send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(app.getString(R.string.app_name)) && text.endsWith("id=com.police.photosuit"));
    }

    @Test
    public void backShowsExitDialog() throws Exception {
        start("");
        menu.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Buttons -3, -2 and -1 are BUTTON_NEUTRAL, BUTTON_NEGATIVE and BUTTON_POSITIVE, and all
        // three must be drawn in white.
        for (int b = -3; b < 0; b++) assertEquals(Color.WHITE, dialog.getButton(b).getCurrentTextColor());
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing() || menu.isFinishing());
        menu.onBackPressed();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));
        // The neutral button starts a chooser wrapping a mail intent that carries the app's
        // subject and message strings.
        Intent mail = shadowMenu.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.email_subject) + app.getString(R.string.email_msg),
                mail.getStringExtra(Intent.EXTRA_SUBJECT) + mail.getStringExtra(Intent.EXTRA_TEXT));
        menu.onBackPressed();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void remoteConfigFetch() throws Exception {
        start("isupdateavailable=true\napppromotionurl=p\nrestrictedversioncode=x");
        assertEquals("p", RemoteSettings.getInstance().getAppPromotionUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        opensStore();
        int shown = ShadowDialog.getShownDialogs().size();
        start("isupdateavailable=false");
        // With no update there is no new dialog, so the shown count stays the same.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        start(null);
        assertTrue(ShadowToast.showedToast("Task Unsuccessful"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception:"));
    }

    @Test
    public void startAsksMissingPermissions() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION + "CAMERA");
        start("");
        ShadowActivity.PermissionsRequest asked = shadowMenu.getLastRequestedPermission();
        // With camera already granted, request code 1 asks only for the storage pair, read before
        // write.
        assertEquals(1, asked.requestCode);
        assertArrayEquals(new String[]{READ, WRITE}, asked.requestedPermissions);
    }
}
