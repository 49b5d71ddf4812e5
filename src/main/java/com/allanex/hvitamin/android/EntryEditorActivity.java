/*
 * Edits the diary entry for a single day. The day's entry is loaded from the repository by the
 * year, month and day in the launching intent, or a new one is created, and onPause either saves
 * it or deletes it. Attaching an image goes from the menu to a bottom sheet, then through a
 * permission check, to the camera or the gallery picker. The request codes 12 (pick) and 13
 * (camera) are shared by startActivityForResult and requestPermissions, so each result handler
 * resumes the matching flow. Returned photos are handled on background threads, then
 * ImageResizeTask builds full-size and thumbnail bitmaps, which saveImages stores in the entry as
 * bytes. Both photo paths are kept in the saved instance state so a result can still be handled
 * after the activity is recreated.
 */
package com.allanex.hvitamin.android;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.core.diary.data.model.DiaryEntry;
import app.core.diary.data.model.EntryTime;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.allanex.hvitamin.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * Egy naptárbejegyzés szövegét és csatolt képét szerkesztő tevékenység.
 */
public class EntryEditorActivity extends BaseActivity{

    /**
     * A galériából kiválasztott kép, illetve a kamerával készített kép elérési útja.
     */
    public String photoPath, takenPhotoPath;
    /**
     * A szerkesztett bejegyzés.
     */
    DiaryEntry entry;

    /**
     * A képkészítés gomb eseménykezelője.
     */
    private View.OnClickListener takePhotoListener = new TakePhotoClickListener(this);
    /**
     * A képválasztás gomb eseménykezelője.
     */
    private View.OnClickListener pickImageListener = new PickImageClickListener(this);
    /**
     * A kép eltávolítása gomb eseménykezelője.
     */
    private View.OnClickListener removeImageListener = new RemoveImageClickListener(this);
    /**
     * A mégse gomb eseménykezelője.
     */
    private View.OnClickListener cancelAttachListener = new CancelAttachClickListener(this);
    /**
     * Az éppen látható, jogosultságra figyelmeztető sáv.
     */
    private Snackbar snackbar;
    /**
     * A kép csatolásának lehetőségeit felkínáló alsó panel.
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Builds the camera's output location under the public DCIM/Camera folder and records it in
     * takenPhotoPath for the code that handles the camera result; returns null when the temporary
     * file cannot be created, and the result of mkdirs is not checked.
     */
    private Uri createImageUri(){
        final File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        root.mkdirs();
        // Before Android N a plain file URI can be handed to the camera app; from N on, exposing
        // file URIs to other apps throws, so a FileProvider content URI is returned instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            // On this older path the file name is fixed, so each new photo overwrites the previous
            // one, and the stored path has no scheme.
            final Uri uri = Uri.fromFile(new File(root, "hvitamin_image.jpg"));
            takenPhotoPath = uri.getPath();
            return uri;
        }
        try{
            // createTempFile adds a generated part between the prefix and the suffix, so every
            // photo gets a new file; the stored path carries a file: prefix, which
            // loadImageFromPath strips through Uri.getPath.
            final File file = File.createTempFile("hvitamin_image", ".jpg", root);
            takenPhotoPath = "file:" + file.getAbsolutePath();
            // The authority is the package name followed by .provider, and it has to match a
            // provider that is declared for the app.
            return FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        }catch (IOException ex){
            Log.e("HVitamin", "Cannot create the temporary file for taking picture", ex);
        }
        return null;
    }

    /**
     * Megjeleníti a bejegyzés törlését megerősítő párbeszédablakot.
     */
    private void showDeleteDialog(){
        // Each listener gets the dialog so that it can dismiss it when its button is pressed.
        final StyledAlertDialog dialog = new StyledAlertDialog(this);
        dialog.setTitle(R.string.dialog_delete_title);
        dialog.setMessage(R.string.dialog_delete_message);
        dialog.setPositiveButton(R.string.dialog_delete, new DismissAndDeleteClickListener(this, dialog));
        dialog.setNegativeButton(R.string.dialog_cancel, new DialogDismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Bezárja a kép csatolásának alsó paneljét.
     */
    final void dismissBottomSheet(){
        // The field is cleared after dismissing, so onBackPressed sees no open sheet and
        // showAttachmentSheet inflates a new one next time.
        if (bottomSheetDialog != null){
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }

    /**
     * Same rule as for the sheet: a null snackbar field means onBackPressed has nothing to dismiss
     * first.
     */
    private void dismissSnackbar(){
        if (snackbar != null){
            snackbar.dismiss();
            snackbar = null;
        }
    }

    /**
     * Starts the camera app with request code 13. The output URI tells it to write the full-size
     * photo to that file, so the result handler reads the file and not the returned intent.
     */
    private void dispatchTakePicture(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Puts the front-facing camera constant under this extra key; only camera apps that read
        // this key act on it.
        intent.putExtra("android.intent.extras.CAMERA_FACING",
                android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createImageUri());
        // The read-grant flag is set on the capture intent that carries the output URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app can handle image capture, nothing is started and the user gets no message.
        if (intent.resolveActivity(getPackageManager()) != null){
            startActivityForResult(intent, 13);
        }
    }

    /**
     * Opens the gallery picker over external images with request code 12; the chosen item comes
     * back as the data URI of the result.
     */
    private void dispatchPickImage(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 12);
    }

    /**
     * With image and thumbnail both cleared, onPause saves the entry only if it still has text,
     * and otherwise removes it from the store.
     */
    final void removeImage(){
        entry.image = null;
        entry.thumbnail = null;
        showAttachment(null);
    }

    /**
     * Camera and write access are requested together under code 13, which is the code
     * onRequestPermissionsResult uses for the camera flow.
     */
    final void requestCameraPermissions(){
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
    }

    /**
     * Code 12 ties this request to the gallery branch of onRequestPermissionsResult.
     */
    final void requestStoragePermission(){
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 12);
    }

    /**
     * The sheet is inflated and wired to its four listeners only when none is held; after
     * dismissBottomSheet clears the field, the next call builds it again.
     */
    private void showAttachmentSheet(){
        if (bottomSheetDialog == null){
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_attach_image, null);

            view.findViewById(R.id.action_take_Image).setOnClickListener(takePhotoListener);
            view.findViewById(R.id.action_pick_image).setOnClickListener(pickImageListener);
            view.findViewById(R.id.action_remove_image).setOnClickListener(removeImageListener);
            view.findViewById(R.id.action_cancel).setOnClickListener(cancelAttachListener);

            bottomSheetDialog = new BottomSheetDialog(this,
                    R.style.HVitamin_Widget_BottomSheetDialog);
            bottomSheetDialog.setContentView(view);
        }

        // Shows the remove option only when the entry has an image. Without it, the pick button
        // takes the bottom rounded background, because it becomes the last button before cancel.
        View view = bottomSheetDialog.findViewById(R.id.bottom_sheet_view);
        if (view != null){
            if (entry.image == null){
                view.findViewById(R.id.action_pick_image).
                        setBackgroundResource(R.drawable.background_rounded_button_bottom_white);
                view.findViewById(R.id.action_remove_image).setVisibility(View.GONE);
                view.findViewById(R.id.divider_second).setVisibility(View.GONE);
            } else{
                view.findViewById(R.id.action_pick_image).
                        setBackgroundResource(R.drawable.background_rounded_button_middle_white);
                view.findViewById(R.id.action_remove_image).setVisibility(View.VISIBLE);
                view.findViewById(R.id.divider_second).setVisibility(View.VISIBLE);
            }
        }

        bottomSheetDialog.show();
    }

    /**
     * The package: URI opens this app's own details page in system settings, where denied
     * permissions can be granted by hand; NEW_TASK starts settings in its own task.
     */
    final void openAppSettings(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Ha a kamera és a tárhely írása engedélyezett, képet készít, különben
     * elkéri a jogosultságokat.
     */
    public void checkCameraAndTake(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.
                PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            dispatchTakePicture();
        } else{
            requestCameraPermissions();
        }
    }

    /**
     * Ha a tárhely olvasása engedélyezett, megnyitja a képválasztót, különben
     * elkéri a jogosultságot.
     */
    public void checkStorageAndPick(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.
                PERMISSION_GRANTED){
            dispatchPickImage();
        } else{
            requestStoragePermission();
        }
    }

    /**
     * Feldolgozza a képválasztó vagy a kamera által visszaadott képet egy háttérszálon.
     * @param requestCode A kérés kódja.
     * @param resultCode Az eredmény kódja.
     * @param intent A visszaadott adatok.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);

        // Request codes match those given in dispatchPickImage (12) and dispatchTakePicture (13);
        // a cancelled result or any other code does nothing.
        switch (requestCode){
            case 12:
                if (resultCode == RESULT_OK){
                    Uri uri = intent.getData();
                    // A picker result without a data URI is ignored, and no progress dialog is
                    // shown.
                    if (uri != null){
                        // The URI string is stored in photoPath, where it is saved across
                        // recreation and is available to PhotoLoadTask.
                        photoPath = uri.toString();
                        ProgressDialog progress = ProgressDialog.show(this,
                                null, getString(R.string.text_loading), true);
                        progress.show();

                        // The load runs on a daemon thread one priority step below normal, so the
                        // UI thread stays free while the indeterminate progress dialog is shown.
                        Thread thread = new Thread(new PhotoLoadTask(this, progress));
                        thread.setDaemon(true);
                        thread.setPriority(Thread.NORM_PRIORITY - 1);
                        thread.start();
                    }
                }
                break;
            case 13:
                // The camera result carries no data here: the photo sits at the location recorded
                // in takenPhotoPath by createImageUri, and PhotoOrientationTask works from the
                // activity.
                if (resultCode == RESULT_OK){
                    ProgressDialog progress = ProgressDialog.show(this,
                            null, getString(R.string.text_loading), true);
                    progress.show();

                    Thread thread = new Thread(new PhotoOrientationTask(this, progress));
                    thread.setDaemon(true);
                    thread.setPriority(Thread.NORM_PRIORITY - 1);
                    thread.start();
                }
                break;
        }
    }

    /**
     * Előbb a nyitott alsó panelt, majd a figyelmeztető sávot zárja be, és csak
     * ezek hiányában lép vissza.
     */
    @Override
    public void onBackPressed(){
        // A non-null bottomSheetDialog counts as an open sheet. Back closes the sheet first, then
        // a snackbar that is shown or queued, and only then leaves the activity.
        if (bottomSheetDialog == null){
            if (snackbar == null || !snackbar.isShownOrQueued()){
                super.onBackPressed();
            } else{
                dismissSnackbar();
            }
        } else{
            dismissBottomSheet();
        }
    }

    /**
     * Betölti a megadott napra eső bejegyzést, vagy újat hoz létre, ha még nincs.
     * @param args A tevékenység elmentett állapota.
     */
    @Override
    public void onCreate(Bundle args){
        // The paths are read before super.onCreate so they are already set when a pending camera
        // or picker result arrives after the activity has been recreated.
        if (args != null){
            photoPath =
                    args.getString("EntryEditorActivity://Extra/CurrentPhotoPath");
            takenPhotoPath =
                    args.getString("EntryEditorActivity://Extra/CurrentTakenPhotoPath");
        }

        super.onCreate(args);
        setContentView(R.layout.activity_entry_editor);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar action = getSupportActionBar();
        if (action != null){
            action.setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new BackPressClickListener(this));
        }

        Intent intent = getIntent();
        // Each extra defaults to 0 when missing; createIntent always sets all three.
        int year = intent.getIntExtra("EntryEditorActivity://Extra/Year", 0);
        int month = intent.getIntExtra("EntryEditorActivity://Extra/Month", 0);
        int day = intent.getIntExtra("EntryEditorActivity://Extra/Day", 0);

        // set(year, month, day) leaves the hour and minute of getInstance unchanged, so a new
        // entry gets the current time of day; month is the zero-based Calendar month index.
        Calendar time = Calendar.getInstance();
        time.set(year, month, day);
        TextView titleView = findViewById(R.id.toolbar_title);
        // The title shows the year, a period, the full month name in the default locale, then the
        // day of the month without a leading zero and a period.
        titleView.setText(String.format(Locale.getDefault(), "%1$tY. %1$tB %1$te.", time));

        EditText messageEdit = findViewById(R.id.message);

        // Only one entry is looked up per day. When there is none, a new in-memory entry is built
        // here and reaches the store only if onPause finds text or both images.
        entry = getApplicationContext().getEntryRepository().findEntry(year, month, day);
        if (entry == null){
            entry = new DiaryEntry();
            entry.time = new EntryTime();
            entry.time.year = year;
            entry.time.month = month;
            entry.time.day = day;
            entry.time.hour = time.get(Calendar.HOUR_OF_DAY);
            entry.time.minute = time.get(Calendar.MINUTE);
        } else{
            messageEdit.setText(entry.text);
            byte[] imageData = entry.image;
            // Only the full-size image bytes are decoded for display; the thumbnail is not shown
            // in the editor.
            if (imageData != null){
                showAttachment(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
            }
        }
        messageEdit.setMovementMethod(new ScrollingMovementMethod());
        // The watcher is added after the stored text has been put in the field.
        messageEdit.addTextChangedListener(new EntryTextWatcher(this));
    }

    /**
     * Létrehozza a szerkesztő menüjét.
     * @param menu A feltöltendő menü.
     * @return Mindig igaz, vagyis a menü megjelenik.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return true;
    }

    /**
     * Kezeli a menüpontok kiválasztását.
     * @param item A kiválasztott menüpont.
     * @return Igaz, ha az eseményt kezelte.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The camera item consumes the event. Delete shows its dialog and then falls through to
        // the superclass, whose return value is passed on.
        switch (item.getItemId()){
            case R.id.menu_camera:
                showAttachmentSheet();
                return true;
            case R.id.menu_delete:
                showDeleteDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Elmenti a bejegyzést, ha van szövege vagy teljes képe, különben törli a tárolóból.
     */
    @Override
    public void onPause(){
        super.onPause();
        if (entry != null){
            // Not saved when the text is empty and image or thumbnail is missing: the day's stored
            // entry is removed instead, so a cleared text or image stays cleared. Text alone is
            // enough to save; without text, both images are needed.
            if (TextUtils.isEmpty(entry.text) &&
                    (entry.thumbnail == null || entry.image == null)){
                getApplicationContext().getEntryRepository().delete(entry);
                return;
            }
            getApplicationContext().getEntryRepository().saveEntry(entry);
        }
    }

    /**
     * A jogosultságkérés eredménye szerint folytatja a műveletet, vagy elmagyarázza,
     * miért szükséges a jogosultság.
     * @param requestCode A kérés kódja.
     * @param permissions A kért jogosultságok.
     * @param grantResults A kért jogosultságok megadásának eredményei.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both branches check the current permission state again instead of reading grantResults,
        // so a permission granted earlier also counts.
        switch (requestCode){
            case 12:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED){
                    dispatchPickImage();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
                    showMessageSnackbar(R.string.storage_not_allowed_message, new StoragePermissionRunnable(this));
                } else{
                    final StyledAlertDialog dialog = new StyledAlertDialog(this);
                    dialog.setTitle(R.string.storage_disabled_title);
                    dialog.setMessage(R.string.storage_disabled_message);
                    dialog.setPositiveButton(R.string.dialog_yes, new OpenStorageSettingsClickListener(this, dialog));
                    dialog.setNegativeButton(R.string.dialog_no, new EntryDoneClickListener(this));
                    dialog.show();
                }
                break;
            case 13:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.
                        PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    dispatchTakePicture();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
                    showMessageSnackbar(R.string.camera_not_allowed_message, new CameraPermissionRunnable(this));
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    showMessageSnackbar(R.string.wstorage_not_allowed_message, new WriteStoragePermissionRunnable(this));
                } else{
                    final StyledAlertDialog dialog = new StyledAlertDialog(this);
                    dialog.setTitle(R.string.camera_disabled_title);
                    dialog.setMessage(R.string.camera_disabled_message);
                    dialog.setPositiveButton(R.string.dialog_yes, new OpenCameraSettingsClickListener(this, dialog));
                    dialog.setNegativeButton(R.string.dialog_no, new EntrySaveClickListener(this));
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Elmenti a képek elérési útját a tevékenység állapotába.
     * @param bundle A tevékenység állapota.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle){
        super.onSaveInstanceState(bundle);

        // These keys are the ones onCreate reads back, so the two must stay in step.
        bundle.putString("EntryEditorActivity://Extra/CurrentPhotoPath", photoPath);
        bundle.putString("EntryEditorActivity://Extra/CurrentTakenPhotoPath", takenPhotoPath);
    }

    /**
     * Megjeleníti a csatolt képet.
     * @param bmp A megjelenítendő kép, vagy null a kép eltávolításához.
     */
    private void showAttachment(Bitmap bmp){
        // Passing null clears the view, which is how removeImage hides the attachment.
        final ImageView imageView = findViewById(R.id.attachment);
        imageView.setImageBitmap(bmp);
    }

    /**
     * Used by the code outside this class that hands over a decoded photo; it goes through the
     * same null check and resize step.
     */
    final void processImage(Bitmap source){
        resizeAndSave(source);
    }

    /**
     * Létrehozza a szerkesztő megnyitásához szükséges szándékot.
     * @param context A hívó környezet.
     * @param year A bejegyzés éve.
     * @param month A bejegyzés hónapjának indexe.
     * @param day A bejegyzés napja a hónapban.
     */
    public static Intent createIntent(Context context, int year, int month, int day){
        // Month is the zero-based Calendar month index that onCreate passes to Calendar.set,
        // together with the year and the day.
        Intent intent = new Intent(context, EntryEditorActivity.class);
        intent.putExtra("EntryEditorActivity://Extra/Year", year);
        intent.putExtra("EntryEditorActivity://Extra/Month", month);
        intent.putExtra("EntryEditorActivity://Extra/Day", day);

        return intent;
    }

    /**
     * Betölti a megadott elérési úton lévő képet és csatolja a bejegyzéshez.
     * @param path A kép elérési útja.
     */
    void loadImageFromPath(String path){
        // Uri.parse followed by getPath turns both a path with a file: prefix and a bare path into
        // a filesystem path for FileInputStream.
        Uri uri = Uri.parse(path);
        File file = new File(uri.getPath());
        try (InputStream stream = new FileInputStream(file)){
            // decodeStream returns null for undecodable data, and resizeAndSave then leaves the
            // entry as it was; the stream is closed by try-with-resources.
            resizeAndSave(BitmapFactory.decodeStream(stream));
        }catch (IOException ex){
            Log.e("HVitamin", "Canot open the image file for editing", ex);
        }
    }

    /**
     * Háttérben elkészíti a kép teljes és bélyegkép méretű változatát.
     * @param bmp Az eredeti kép.
     */
    private void resizeAndSave(Bitmap bmp){
        // A file that cannot be decoded gives no bitmap, and the entry keeps its image.
        if (bmp == null){
            return;
        }
        // The task runs resizing off the UI thread and delivers both bitmaps to saveImages through
        // the forwarder.
        final ImageResizeTask task = new ImageResizeTask();
        task.setCallback(new EditorBitmapForwarder(this));
        task.execute(bmp);
    }

    void saveImages(Bitmap image, Bitmap thumbnail){
        // Both fields are replaced together. If text is empty, onPause keeps the entry only while
        // both image and thumbnail are set.
        entry.image = ImageUtils.toByteArray(image);
        entry.thumbnail = ImageUtils.toByteArray(thumbnail);

        showAttachment(image);
    }

    /**
     * Maps EXIF orientation tags to a clockwise rotation. Normal, flipped or undefined
     * orientations return the source unchanged without a copy.
     */
    Bitmap rotateBitmap(Bitmap source, int orientation){
        int angle;
        switch (orientation){
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            default:
                return source;
        }

        final int width = source.getWidth();
        final int height = source.getHeight();
        final Matrix matrix = new Matrix();

        matrix.postRotate(angle);

        // The filtered copy is rotated about the origin; for 90 or 270 degrees its width and
        // height come out swapped, so a 4000x3000 source gives 3000x4000.
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
    }

    /**
     * The message is wrapped in an HTML font tag so it is drawn in white, and the snackbar is kept
     * in the field used by onBackPressed and dismissSnackbar.
     */
    private void showMessageSnackbar(int resId, Runnable action){
        snackbar = Snackbar.make(findViewById(R.id.content),
                Html.fromHtml(String.format("<font color=\"#ffffff\">%s</font>", getString(resId))),
                Snackbar.LENGTH_LONG);
        if (action != null){
            // The allow action is added only when a runnable is given; RunnableClickListener gets
            // the activity along with the runnable.
            snackbar.setAction(R.string.action_allow, new RunnableClickListener(this, action));
            snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        }

        snackbar.show();
    }

    /**
     * Háttérfeladat, amely egy képből 1440 és 120 képpontos leghosszabb oldalú
     * változatot készít.
     */
    static class ImageResizeTask extends AsyncTask<Bitmap, Void, Bitmap[]>{

        /**
         * The callback is optional: with none set, the resized bitmaps are computed and dropped.
         */
        private BitmapPairCallback callback;

        private ImageResizeTask(){
        }

        void setCallback(BitmapPairCallback callback){
            this.callback = callback;
        }

        /**
         * Runs on the UI thread after doInBackground, so the callback can update views.
         */
        @Override
        protected void onPostExecute(Bitmap[] result){
            if (callback != null){
                callback.onImagesResized(result[0], result[1]);
            }
        }

        @Override
        protected Bitmap[] doInBackground(Bitmap... params){
            // With no input bitmap, no pair is built.
            if (params == null || params.length == 0){
                return null;
            }

            final Bitmap original = params[0];
            // Both sizes are scaled from the same original, with 1440 pixels as the longest side
            // for the stored image and 120 for the thumbnail.
            final Bitmap image = resize(original, 1440.0);
            final Bitmap thumbnail = resize(original, 120.0);

            return new Bitmap[]{image, thumbnail};
        }

        /**
         * Scales so the longer side equals maxSize and keeps the aspect ratio, truncating the
         * other side. For 4000x3000 and 1440, the ratio is 0.36, which gives 1440x1080; with 120
         * it gives 120x90. Smaller images are scaled up, so 800x600 becomes 1440x1080.
         */
        private Bitmap resize(Bitmap bitmap, double maxSize){
            double ratio;
            int targetWidth, targetHeight;

            // A square image takes the else branch, so its height is set to maxSize and the width
            // follows from the same ratio.
            if (bitmap.getWidth() > bitmap.getHeight()){
                targetWidth = (int) maxSize;
                ratio = maxSize / bitmap.getWidth();
                targetHeight = (int) (ratio * bitmap.getHeight());
            } else{
                targetHeight = (int) maxSize;
                ratio = maxSize / bitmap.getHeight();
                targetWidth = (int) (ratio * bitmap.getWidth());
            }

            return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        }

        /**
         * Receives the full-size and thumbnail bitmaps, in that order, from onPostExecute.
         */
        public interface BitmapPairCallback{

            void onImagesResized(Bitmap image, Bitmap thumbnail);

        }

    }

}
