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
    static final String P = "android.permission.", RD = P + "READ_EXTERNAL_STORAGE", WR = P + "WRITE_EXTERNAL_STORAGE";
    MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    PhotoFrameMenu m;
    ShadowActivity sa;

    void start(String config) throws Exception {
        File f = new File(app.getFilesDir(), "rc");
        f.delete();
        if (config != null) Files.write(f.toPath(), config.getBytes());
        System.setProperty("remoteconfig.file", f.getPath());
        RemoteSettings.getInstance().setAppPromotionUrl(null);
        m = Robolectric.buildActivity(PhotoFrameMenu.class).setup().get();
        idle();
        sa = shadowOf(m);
        IntentForResult p = sa.getNextStartedActivityForResult();
        sa.getNextStartedActivity();
        sa.receiveResult(p.intent, -1, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    IntentForResult pick(int button) {
        click(m.findViewById(R.id.btnStart));
        click(ShadowDialog.getLatestDialog().findViewById(button));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        sa.getNextStartedActivity();
        return sa.getNextStartedActivityForResult();
    }

    void started(Class<?> c, Uri data) {
        Intent i = sa.getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        assertEquals(data, i.getData());
    }

    void opensStore() throws Exception {
        Wait.until(() -> sa.peekNextStartedActivity() != null);
        Intent i = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + "https://play.google.com/store/apps/details?id=com.police.photosuit",
                i.getAction() + i.getDataString());
    }

    void slider(int count) throws Exception {
        start("");
        ViewFlipper s = m.findViewById(R.id.imageSlider);
        assertEquals(count, s.getChildCount());
        Wait.until(() -> ((ImageView) s.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void sliderShowsSavedPicturesElseAssetSuits() throws Exception {
        int suits = app.getAssets().list("suits").length;
        slider(suits);
        File saved = new File(ImageSaver.saveBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), app, "a"));
        slider(1);
        saved.delete();
        saved.getParentFile().delete();
        saved.getParentFile().createNewFile();
        slider(suits);
    }

    @Test
    public void galleryPickOpensEditor() throws Exception {
        start("");
        assertEquals(0, pick(R.id.gallery_gallery_camera_dialog).requestCode);
        shadowOf(app).grantPermissions(RD, WR);
        File pic = new File(pics, "p.jpg");
        pics.mkdirs();
        pic.createNewFile();
        IntentForResult r = pick(R.id.gallery_gallery_camera_dialog);
        assertEquals(4, r.requestCode);
        ImageSelectAcivity g = Robolectric.buildActivity(ImageSelectAcivity.class, r.intent).setup().get();
        ((AdapterView<?>) g.findViewById(R.id.gallery_grid)).performItemClick(null, 0, 0);
        assertEquals(-1, shadowOf(g).getResultCode());
        Intent data = shadowOf(g).getResultIntent();
        assertEquals(Uri.fromFile(pic), data.getData());
        sa.receiveResult(r.intent, -1, data);
        started(EditorActivity.class, data.getData());
        sa.receiveResult(r.intent, -1, null);
        assertNull(sa.getNextStartedActivity());
    }

    @Test
    public void cameraCaptureOpensEditorElseToast() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(P + "CAMERA");
        start("");
        IntentForResult r = pick(R.id.camera_gallery_camera_dialog);
        assertEquals(3, r.requestCode);
        assertEquals("android.media.action.IMAGE_CAPTURE", r.intent.getAction());
        Uri out = r.intent.getParcelableExtra("output");
        File f = new File(out.getPath());
        assertTrue(f.isFile() && f.getName().startsWith("JPEG_") && f.getParentFile().equals(pics));
        sa.receiveResult(r.intent, 0, null);
        assertEquals("RESULT_!=OKK", ShadowToast.getTextOfLatestToast());
        assertNull(sa.getNextStartedActivity());
        sa.receiveResult(r.intent, -1, null);
        started(EditorActivity.class, out);
    }

    @Test
    public void folderRateAndShare() throws Exception {
        start("");
        click(m.findViewById(R.id.btnFolder));
        started(FolderActivity.class, null);
        click(m.findViewById(R.id.btnRateUs));
        opensStore();
        click(m.findViewById(R.id.btnShareApp));
        Intent s = sa.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + "text/plain", s.getAction() + s.getType());
        String text = s.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(app.getString(R.string.app_name)) && text.endsWith("id=com.police.photosuit"));
    }

    @Test
    public void backShowsExitDialog() throws Exception {
        start("");
        m.onBackPressed();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int b = -3; b < 0; b++) assertEquals(Color.WHITE, d.getButton(b).getCurrentTextColor());
        click(d.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(d.isShowing() || m.isFinishing());
        m.onBackPressed();
        assertTrue(d.isShowing());
        click(d.getButton(AlertDialog.BUTTON_NEUTRAL));
        Intent mail = sa.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.email_subject) + app.getString(R.string.email_msg),
                mail.getStringExtra(Intent.EXTRA_SUBJECT) + mail.getStringExtra(Intent.EXTRA_TEXT));
        m.onBackPressed();
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(m.isFinishing());
    }

    @Test
    public void remoteConfigFetch() throws Exception {
        start("isupdateavailable=true\napppromotionurl=p\nrestrictedversioncode=x");
        assertEquals("p", RemoteSettings.getInstance().getAppPromotionUrl());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(d.isShowing());
        opensStore();
        int shown = ShadowDialog.getShownDialogs().size();
        start("isupdateavailable=false");
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        start(null);
        assertTrue(ShadowToast.showedToast("Task Unsuccessful"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception:"));
    }

    @Test
    public void startAsksMissingPermissions() throws Exception {
        shadowOf(app).grantPermissions(P + "CAMERA");
        start("");
        ShadowActivity.PermissionsRequest p = sa.getLastRequestedPermission();
        assertEquals(1, p.requestCode);
        assertArrayEquals(new String[]{RD, WR}, p.requestedPermissions);
    }
}
