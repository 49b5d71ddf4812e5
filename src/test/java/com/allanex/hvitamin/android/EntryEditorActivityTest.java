/*
 * Drives the diary entry editor end to end under Robolectric, always reaching it the way a user
 * does, by tapping today's row on a freshly set-up main screen and starting the editor with the
 * intent that tap produced. Text, deletion, image attachment from the gallery or camera, and the
 * permission flows are each exercised, and results are read back both from the views and from the
 * application's entry repository for today's date. Saving happens as the editor leaves, so most
 * checks of stored data come only after leave() has finished, paused, stopped and destroyed the
 * editor and resumed the main screen. Native graphics mode is needed so that JPEG encoding, EXIF
 * rotation and bitmap sizes are real.
 */
package com.allanex.hvitamin.android;

import static org.junit.Assert.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import app.core.diary.data.model.DiaryEntry;
import com.allanex.hvitamin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EntryEditorActivityTest {

    /**
     * Fixed when the test instance is made; open() taps the first row, which is expected to be
     * today's, and stored() reads the entry for this same date.
     */
    private final Calendar today = Calendar.getInstance();
    /**
     * Set up in setUp() and left paused while the editor is in front; leave() resumes it so its
     * list reloads.
     */
    private ActivityController<MainActivity> main;
    /**
     * Assigned by open(); the helpers below read the editor through this controller, so they work
     * only after open() has run.
     */
    private ActivityController<EntryEditorActivity> editor;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps the main screen's row of today and starts the editor with the intent it started. */
    private EntryEditorActivity open() {
        RecyclerView list = main.get().findViewById(R.id.entry_list);
        list.getChildAt(0).performClick();
        // Paused as the system would pause it when another activity comes in front, so its later
        // resume() is a real return to the screen.
        main.pause();
        editor = Robolectric.buildActivity(EntryEditorActivity.class,
                Shadows.shadowOf(main.get()).getNextStartedActivity()).setup();
        return editor.get();
    }

    /** Back on the editor, then the main screen comes to the front again. */
    private void leave() {
        // Back is what makes the editor save or delete; the destroy that follows lets the editor
        // finish its work before the repository is queried.
        editor.get().onBackPressed();
        assertTrue(editor.get().isFinishing());
        editor.pause().stop().destroy();
        main.resume();
    }

    private DiaryEntry stored() {
        return ((Application) RuntimeEnvironment.getApplication()).getEntryRepository().findEntry(
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    private Dialog clickSheet(int id) {
        // The camera menu item opens a sheet whose actions are pick, take and remove; the newest
        // dialog is taken to be that sheet.
        Shadows.shadowOf(editor.get()).clickMenuItem(R.id.menu_camera);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(id).performClick();
        return sheet;
    }

    private void click(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    private void grant(String... permissions) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A 200x100 JPEG whose EXIF says it is to be turned by 90 degrees. */
    private static void writeJpeg(File file) throws Exception {
        // The 200x100 pixels are stored landscape, and only the EXIF tag written afterwards says
        // to turn them, so an upright result proves the editor applied the tag.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
    }

    /** Waits for the loading thread and the resizing task, then checks what is shown and saved. */
    private void assertUprightImageSaved() throws Exception {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
        // time so posted results of background work get delivered.
        for (int i = 0; i < 500 && editor.get().entry.image == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.get().findViewById(R.id.attachment)).getDrawable()).getBitmap();
        // The upright image is 100x200, a 1:2 ratio; scaled to a height of 1440 it becomes 720
        // wide, and the 60x120 thumbnail below keeps the same ratio.
        assertEquals(720, shown.getWidth());
        assertEquals(1440, shown.getHeight());
        leave();
        DiaryEntry entry = stored();
        Bitmap thumbnail = BitmapFactory.decodeByteArray(entry.thumbnail, 0, entry.thumbnail.length);
        assertEquals(60, thumbnail.getWidth());
        assertEquals(120, thumbnail.getHeight());
        assertEquals(1440, BitmapFactory.decodeByteArray(entry.image, 0, entry.image.length).getHeight());
    }

    @Test
    public void writesTheDaysEntryAndShowsItAgain() {
        EntryEditorActivity activity = open();
        // The toolbar title is the year, a dot, the full month name and the day of the month
        // without a leading zero, followed by a dot, in the default locale.
        assertEquals(String.format(Locale.getDefault(), "%1$tY. %1$tB %1$te.", today),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        ((EditText) activity.findViewById(R.id.message)).setText("Sunny day");
        leave();

        RecyclerView list = main.get().findViewById(R.id.entry_list);
        // The resumed main screen loads its rows asynchronously, so the looper is idled before the
        // row text is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sunny day", ((TextView) list.getChildAt(0).findViewById(R.id.entry_text)).getText().toString());
        EditText message = open().findViewById(R.id.message);
        assertEquals("Sunny day", message.getText().toString());
        // Emptying the text and leaving must delete the day's entry, not keep an empty one.
        message.setText("");
        leave();
        assertNull(stored());
    }

    @Test
    public void deletesOnlyWhenConfirmed() {
        ((EditText) open().findViewById(R.id.message)).setText("To go");
        // Pausing makes the editor save, so an entry exists before the delete menu is tried.
        editor.pause().resume();
        Shadows.shadowOf(editor.get()).clickMenuItem(R.id.menu_delete);
        click(R.id.button_negative);
        // The negative button of the confirmation dialog keeps both the editor open and the stored
        // entry.
        assertFalse(editor.get().isFinishing());
        assertNotNull(stored());

        Shadows.shadowOf(editor.get()).clickMenuItem(R.id.menu_delete);
        click(R.id.button_positive);
        assertTrue(editor.get().isFinishing());
        // The pause after a confirmed delete must not store the entry again.
        editor.pause();
        assertNull(stored());
    }

    @Test
    public void attachesAnUprightImageFromTheGallery() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = File.createTempFile("picked", ".jpg");
        writeJpeg(file);
        byte[] bytes = Files.readAllBytes(file.toPath());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The editor reads the picked image through the content resolver, so the URI is given a
        // supplier that returns the JPEG's bytes on every open.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));

        open();
        // Choosing an action closes the sheet before the picker starts.
        assertFalse(clickSheet(R.id.action_pick_image).isShowing());
        ShadowActivity shadow = Shadows.shadowOf(editor.get());
        Intent pick = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker's answer carries only the content URI; the editor loads and turns the image
        // from there.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertUprightImageSaved();
    }

    /** Opens the editor, takes a photo with a camera app and returns the camera's intent. */
    private Intent capture() {
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A camera app is registered for the capture action so the editor finds an activity to
        // start and sends the request.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        // FileProvider keeps the roots it first finds for the whole run: every test's storage is one folder.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "external-storage").toAbsolutePath());
        // As on a device, the public folders lie in external storage, the FileProvider's root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The DCIM/Camera folder must exist before the editor creates the photo file inside it.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").mkdirs();

        open();
        clickSheet(R.id.action_take_Image);
        return Shadows.shadowOf(editor.get()).peekNextStartedActivityForResult().intent;
    }

    @Test
    public void takesAPhotoAndTurnsItUpright() throws Exception {
        Intent capture = capture();
        ShadowActivity shadow = Shadows.shadowOf(editor.get());
        // The capture request carries an output URI, meaning the camera app is to write the photo
        // to a file the editor chose.
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // takenPhotoPath is a URI string; its path is where the test writes the photo in place of
        // the camera app.
        File photo = new File(Uri.parse(editor.get().takenPhotoPath).getPath());
        writeJpeg(photo);
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertUprightImageSaved();
        // BitmapFactory ignores EXIF, so a height of 200 shows the file on disk was rewritten with
        // upright pixels.
        assertEquals(200, BitmapFactory.decodeFile(photo.getPath()).getHeight());
    }

    @Test
    public void anEmptyCaptureAttachesNothing() throws Exception {
        // Resizing runs at once on the main thread, so a failure there fails the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent capture = capture();
        // No photo was written to the output file, so the editor has nothing to load.
        Shadows.shadowOf(editor.get()).receiveResult(capture, Activity.RESULT_OK, null);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog opened for the capture must close by itself even though loading
        // failed, waiting at most about five seconds.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        assertNull(editor.get().entry.image);
    }

    @Test
    public void removesThePhotoFromTheSheet() {
        EntryEditorActivity activity = open();
        ((EditText) activity.findViewById(R.id.message)).setText("Photo day");
        // Puts an image and a thumbnail in place directly, without a picker, so removal can be
        // tested alone.
        activity.saveImages(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888),
                Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888));
        Dialog sheet = clickSheet(R.id.action_remove_image);
        assertFalse(sheet.isShowing());
        // After removal the image view still holds a BitmapDrawable, but one with no bitmap.
        assertNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.attachment)).getDrawable()).getBitmap());
        leave();
        // The entry stays stored because of its text; only its image and thumbnail are cleared.
        assertNull(stored().image);
        assertNull(stored().thumbnail);
    }

    /** The permission is refused with a rationale; the snackbar's Allow asks again. */
    private void assertAllowAsksAgain(int sheetButton, String refused) {
        EntryEditorActivity activity = open();
        // With a rationale to show, a refusal leads to a snackbar with an Allow action instead of
        // the settings dialog.
        Shadows.shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(refused, true);
        clickSheet(sheetButton);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        // The result mirrors the request that was just made, with -1,
        // PackageManager.PERMISSION_DENIED, as the only grant result.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        TextView allow = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Allow", allow.getText().toString());
        allow.performClick();
        ShadowActivity.PermissionsRequest again = Shadows.shadowOf(activity).getLastRequestedPermission();
        // A new request object shows Allow really asked again, while code and permissions must
        // match the first request.
        assertNotSame(request, again);
        assertEquals(request.requestCode, again.requestCode);
        assertArrayEquals(request.requestedPermissions, again.requestedPermissions);
    }

    @Test
    public void refusedStorageCanBeAskedForAgain() {
        assertAllowAsksAgain(R.id.action_pick_image, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void refusedWriteStorageForTheCameraCanBeAskedForAgain() {
        // The camera is granted beforehand so the refusal under test concerns only write storage.
        grant(Manifest.permission.CAMERA);
        assertAllowAsksAgain(R.id.action_take_Image, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void cameraRefusedForGoodOffersTheSettingsOrLeaves() {
        EntryEditorActivity activity = open();
        clickSheet(R.id.action_take_Image);
        // No rationale is set here, so the refusal counts as final and a dialog offers the app's
        // settings page.
        activity.onRequestPermissionsResult(13, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        click(R.id.button_positive);
        Intent settings = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.allanex.hvitamin", settings.getDataString());
        // Opening the settings page keeps the editor open, so the user can come back to it.
        assertFalse(activity.isFinishing());

        activity.onRequestPermissionsResult(13, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        // The second refusal's negative answer closes the editor, as it cannot take photos.
        click(R.id.button_negative);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheSheetThenTheSnackbarThenLeaves() {
        EntryEditorActivity activity = open();
        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_camera);
        Shadows.shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // The refusal with a rationale shows a snackbar while the sheet is still open, so both
        // need dismissing before back leaves.
        activity.onRequestPermissionsResult(13, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        Dialog sheet = ShadowDialog.getLatestDialog();

        activity.onBackPressed();
        assertFalse(sheet.isShowing());
        // The second back only dismisses the snackbar and leaves the editor open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
