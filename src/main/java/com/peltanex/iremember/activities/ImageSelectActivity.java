package com.peltanex.iremember.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;

import com.peltanex.iremember.R;
import com.peltanex.iremember.data.ImageRepository;
import com.peltanex.iremember.helpers.ErrorLogger;
import com.peltanex.iremember.views.widgets.GalleryView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Lets the user add gallery images by picking or capturing a photo, cropping it, and saving the
 * result under Pictures/Remember, then registering the file through the presenter (the image
 * repository over a realm the activity holds while it lives).
 */
public class ImageSelectActivity extends BaseActivity
{
    /**
     * Both counts feed the toolbar subtitle, and each is overwritten whenever its gallery stream
     * emits.
     */
    public int totalCount = 0, selectedCount = 0;

    @BindView(R.id.gl_gallery)
    public GalleryView galleryView;

    public ImageRepository presenter;
    public Realm realm;
    /**
     * Created in onCreate and closed in onDestroy; the presenter receives the same instance.
     */
    public CompositeSubscription disposables;

    /**
     * Held only while a storage permission request is pending, because the permission callback
     * gets no uri of its own.
     */
    public Uri pendingSaveUri;
    public Uri pendingCropUri;


    @Override protected int getLayoutResource()
    {
        return R.layout.activity_gallery;
    }

    @Override protected void setupActionBar(ActionBar actionBar)
    {
        super.setupActionBar(actionBar);

        // set title for this action bar
        actionBar.setTitle(R.string.title_activity_image_select);
    }

    /**
     * The count streams are observed on the main-thread scheduler because their handlers touch the
     * toolbar.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must run before the presenter is built, since the presenter receives this instance.
        disposables = new CompositeSubscription();

        realm = Realm.getDefaultInstance();
        presenter = new ImageRepository(this, realm);

        disposables.add(galleryView.getTotalCount().observeOn(AndroidSchedulers.mainThread())
            .subscribe(ImageSelectIndexSetter.create(this), ImageSelectErrorLogger.getInstance()));
        disposables.add(galleryView.getSelectedCount().observeOn(AndroidSchedulers.mainThread())
            .subscribe(ImageSelectIndexListener.create(this),
            ImageSelectFallbackErrorLogger.getInstance()));
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_select, menu);
        return true;
    }


    @TargetApi(Build.VERSION_CODES.M) @Override public boolean onOptionsItemSelected(
        MenuItem item)
    {
        // get the ID of the selected action item
        int id = item.getItemId();
        // Every item, this one included, still falls through to the superclass handler.
        if (id == R.id.action_add) {
            // if this is R.id.action_add, launch the pick image intent
            if (CropImage.isExplicitCameraPermissionRequired(this)) {
                // camera permission is required
                // request the permission
                int code = 2011;
                requestPermissions(new String[] { Manifest.permission.CAMERA }, code);
            } else {
                // no extra permission is required
                // launch the pick image intent
                CropImage.startPickImageActivity(this);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void onActivityResult(int requestCode,
        int resultCode, Intent data)
    {
        // delegate to super class with parameters
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the pick result and 203 is the crop result; a cancelled or failed result is
        // ignored by both branches.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // get the uri for the selected image
            Uri uri = CropImage.getPickImageResultUri(this, data);

            //check whether we have read permission to crop the image
            startCropWithPermission(uri);
        }
        // A successful pick only starts the crop, so saving happens on this second pass through
        // onActivityResult.
        if (requestCode == 203 && resultCode == RESULT_OK) {
            // check the crop is successful
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            // A null error means the crop succeeded, and then the result's uri is what gets saved.
            if (result.getError() == null) {
                // the crop is completed successfully
                // save the image bitmap to file system
                saveImageWithPermission(result.getUri());
            } else {
                // the crop has failed, show error message
                onFileFetchError(result.getError());
            }
        }
    }

    @Override public void onDestroy()
    {
        // disposables is still null if onCreate did not get far enough to create it.
        if (disposables != null) {
            disposables.unsubscribe();
        }
        if (realm != null) {
            realm.close();
        }
        // After this, onFileSourceSelected would fail if a save completed late, because it dereferences
        // the presenter.
        presenter = null;
        super.onDestroy();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults)
    {
        // determine if the requested permission is granted
        if (grantResults.length == 0) {
            // we don't know whether we have permission or not. just returns
            return;
        }
        // Only the first entry is checked, which is enough because each request here asks for a
        // single permission.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // we don't have permission
            // just show error message
            Toast.makeText(this, R.string.err_permission, Toast.LENGTH_LONG).show();
            return;
        }

        // we're granted the requested permission
        // determine action for request code
        switch (requestCode) {
            // These codes must match the ones passed to requestPermissions: 2011 camera, 201 read
            // storage for crop, 100 write storage for save.
            case 2011:
                // launch the pick image intent
                CropImage.startPickImageActivity(this);
                break;
            case 201:
                // The pending uri is not cleared, so a later grant with the same code would reuse
                // it.
                if (pendingCropUri != null) startCrop(pendingCropUri);
                else {
                    Toast.makeText(this, R.string.err_app, Toast.LENGTH_LONG).show();
                }
                break;
            case 100:
                if (pendingSaveUri != null) saveImage(pendingSaveUri);
                else {
                    Toast.makeText(this, R.string.err_app, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    void onMediaSelected(Integer totalCount)
    {
        // update the total image count
        this.totalCount = totalCount;
        updateSubtitle();
    }

    void setSelectedImage(Integer selectedCount)
    {
        // update the selected image count
        this.selectedCount = selectedCount;
        updateSubtitle();
    }

    void onSavedFileFetchError(Throwable e)
    {
        // show error message
        showError(getString(R.string.err_saving_pic), e);
    }

    /**
     * Runs on the main thread after a save; a registration failure is reported as a save error
     * rather than thrown.
     */
    void onFileSourceSelected(File file)
    {
        // add the file as an image
        presenter.createImage(1, file.getPath())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Actions.empty(), ImageSelectThrowableHandler.create(this));
    }

    public final void showError(String message, Throwable e)
    {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        ErrorLogger.reportCrash(e);
    }

    public final void onFileFetchError(Throwable e)
    {
        showError(getString(R.string.err_crop_pic), e);
    }

    /**
     * On API levels below M, needsStoragePermission is false, so requestPermissions is never
     * reached there.
     */
    @TargetApi(Build.VERSION_CODES.M) public final void saveImageWithPermission(Uri uri)
    {
        if (needsStoragePermission()) {
            // we don't have permission to write external storage
            // save uri and request the permission
            pendingSaveUri = uri;
            // Request code 100 is handled in onRequestPermissionsResult, which saves
            // pendingSaveUri once the permission is granted.
            int requestCode = 100;
            requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                requestCode);
        } else {
            // we have permission, save the image
            saveImage(uri);
        }
    }

    @TargetApi(Build.VERSION_CODES.M) public final void startCropWithPermission(Uri uri)
    {
        // When this check is true, the crop is deferred until onRequestPermissionsResult receives
        // code 201.
        if (CropImage.isReadExternalStoragePermissionsRequired(this, uri)) {
            // we don't have permission to read external storage
            // request permission for reading external storage
            pendingCropUri = uri;
            int code = 201;
            requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, code);
        } else {
            // we have permission, start crop activity
            startCrop(uri);
        }
    }

    public final boolean needsStoragePermission()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The file is written only when the observable is subscribed, and it emits the saved File on
     * success.
     */
    @SuppressWarnings("unchecked")
    public final Observable<File> createSaveSingle(final Uri uri)
    {
        return Observable.create(ImageSelectUriListener.create(this, uri));
    }

    void onMediaSelectionListener(Uri uri, Subscriber<? super File> e)
    {
        {
            // get the permanent file path for now bitmap to be saved
            File output = createImageFile();
            // A null file means the directory could not be created, so the error shown is the
            // permission message.
            if (output == null) {
                e.onError(new IllegalStateException(getString(R.string.err_permission)));
            } else {
                try {
                    FileOutputStream out = new FileOutputStream(output);
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                    // The data is PNG even though createImageFile gives it a .jpg name; the
                    // quality value of 90 has no effect on PNG.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                    out.close();
                    // Tell the media scanner about the new file so that it is
                    // immediately available to the user.
                    Uri outputUri = Uri.fromFile(output);
                    // A scan broadcast makes the new file visible to gallery apps without waiting
                    // for the next media scan.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(outputUri);
                    sendBroadcast(intent);
                    e.onNext(output);
                    e.onCompleted();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }
    }

    /**
     * The file I/O runs on the background scheduler and the callbacks on the main thread; failures
     * are reported with the crop error message.
     */
    public final void saveImage(Uri uri)
    {
        // save the image bitmap to the file system
        disposables.add(createSaveSingle(uri)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ImageSelectFileListener.create(this), ImageSelectErrorHandler.create(this)));
    }

    public void startCrop(Uri uri)
    {
        // start built-in crop activity with guidelines shown
        CropImage.ActivityBuilder builder = CropImage.activity(uri);
        builder.setGuidelines(CropImageView.Guidelines.ON);
        builder.start(this);
    }

    public final File createImageFile()
    {
        // determine the root directory to store image
        String root = Environment.getExternalStorageDirectory().toString();

        // determine the image directory to store image
        File myDir = new File(root + "/Pictures/Remember/");

        // make sure the image directory exists
        if (!myDir.exists() && !myDir.mkdirs()) {
            // A null return tells createSaveSingle to fail with the permission error.
            return null;
        }

        // use formatted date and a prefix to make a unique name
        String fileName = DateTimeFormat.forPattern("'IMG'_yyyyMMdd_HHmmss").print(DateTime.now());
        return new File(myDir.getPath() + File.separator + fileName + ".jpg");
    }

    public final void updateSubtitle()
    {
        // The toolbar may not exist yet when an early count emission arrives, so that update is
        // skipped.
        if (toolbar != null) {
            // set the subtitle in the toolbar with the number of
            // total and selected images
            String subtitle = getString(R.string.fmt_image_select_selection, totalCount,
                selectedCount);
            toolbar.setSubtitle(subtitle);
        }
    }
}
