/*
 * Drives ImageSelectActivity under Robolectric against a local MockWebServer that plays the
 * thumbnail server, with the default Realm holding ThemeImage rows. Setup starts the server,
 * points ThumbnailClient at it through a system property and opens Realm. Teardown destroys any
 * opened activity before closing the Realm, then clears the property and stops the server. The
 * tests check four things: default and served images are listed with the right selection counts, a
 * tap flips an image's selection in the activity and in storage, a picked file goes through the
 * cropper and is stored, and an own image whose file is missing is removed on listing.
 */
package com.peltanex.iremember.activities;

import static com.peltanex.iremember.TestInput.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.peltanex.iremember.R;
import com.peltanex.iremember.data.ImageRepository;
import com.peltanex.iremember.model.task.ThemeImage;
import com.peltanex.iremember.network.ThumbnailClient;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics gives real Bitmap encoding and decoding, so the crop test can decode the stored
 * file and measure it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSelectActivityTest {

    /** The file list page as the thumbnail server renders it. */
    private static final String LISTING = "<table class=\"files\"><thead></thead><tbody>"
            + "<tr class=\"js-navigation-item\"><td class=\"content\"><a>sea.png</a></td></tr>"
            + "<tr class=\"js-navigation-item\"><td class=\"content\"><a>hill.png</a></td></tr>"
            + "</tbody></table>";

    /**
     * JUnit builds a new instance for each test, so every test starts its own server.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Stays null until open() runs; stopServer uses it to take the activity down.
     */
    private ActivityController<ImageSelectActivity> controller;
    private Realm realm;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only an exact request for the listing path gets the table of two files; any
                // other path, including the raw thumbnail URLs, gets 404.
                return request.getPath().equals("/tree/master/thumb/")
                        ? new MockResponse().setBody(LISTING) : new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system pick a free port on loopback, so the URL is known only after
        // start and is read back through server.url.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Set before open() so the activity's client uses this server; stopServer clears it so
        // later tests do not reach a stopped server.
        System.setProperty(ThumbnailClient.SERVER_PROPERTY, server.url("/").toString());
        realm = Realm.getDefaultInstance();
    }

    @After
    public void stopServer() throws Exception {
        // Only a test that called open() has a controller, and the activity is taken down before
        // the Realm is closed.
        if (controller != null) controller.pause().stop().destroy();
        realm.close();
        System.clearProperty(ThumbnailClient.SERVER_PROPERTY);
        server.shutdown();
    }

    private ImageSelectActivity open() {
        controller = Robolectric.buildActivity(ImageSelectActivity.class).setup();
        return controller.get();
    }

    @Test
    public void listsDefaultAndServedImages() throws Exception {
        // Read from the app's resources rather than fixed: with four entries, the activity must
        // reach six images, four of them selected, and a subtitle formatted from 6 and 4.
        int defaults = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.default_images).length;
        ImageSelectActivity activity = open();
        // The two extra images are the two rows of LISTING, and they load asynchronously, hence
        // the wait.
        waitFor(() -> activity.totalCount == defaults + 2);

        String server = ThumbnailClient.getServerUrl();
        // A served image is stored under the server URL plus raw/master/thumb/ and its file name.
        ThemeImage sea = realm.where(ThemeImage.class).equalTo("thumbnailPath", server + "raw/master/thumb/sea.png").findFirst();
        // Served images carry source 2 and start unselected, so only the defaults count as
        // selected.
        assertEquals(2, sea.getSource());
        assertFalse(sea.isSelected());
        assertEquals(defaults, activity.selectedCount);
        assertEquals(activity.getString(R.string.fmt_image_select_selection, defaults + 2, defaults),
                activity.toolbar.getSubtitle().toString());
        // The gallery view's first child is the RecyclerView whose adapter holds every image.
        RecyclerView list = (RecyclerView) activity.galleryView.getChildAt(0);
        assertEquals(defaults + 2, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingAnImageTogglesItsSelection() throws Exception {
        ImageSelectActivity activity = open();
        // A second repository over the test's own Realm reads what the activity wrote.
        ImageRepository repository = new ImageRepository(activity, realm);
        RecyclerView list = (RecyclerView) activity.galleryView.getChildAt(0);
        // Counts and the first item are read only after row 0 has a view holder, so the tap below
        // has a view to hit.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        long selected = repository.countSelected();
        ThemeImage first = ((com.peltanex.iremember.views.adapters.ImageAdapter) list.getAdapter()).getItem(0);
        boolean wasSelected = first.isSelected();

        // If the first image was selected the count drops by one, otherwise it rises by one, and
        // the stored flag flips to match.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> activity.selectedCount == selected + (wasSelected ? -1 : 1));
        assertEquals(!wasSelected, repository.getImageByPath(first.getUrl()).isSelected());

        // A second tap restores both the count and the stored flag.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> activity.selectedCount == selected);
        assertEquals(wasSelected, repository.getImageByPath(first.getUrl()).isSelected());
    }

    @Test
    public void aPickedImageIsCroppedStoredAndListed() throws Exception {
        // Granted up front; the stored copy is expected under Pictures/Remember.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageSelectActivity activity = open();
        // Row count before the pick, so exactly one new row can be awaited.
        int before = (int) realm.where(ThemeImage.class).count();
        File picked = new File(activity.getCacheDir(), "picked.png");
        // A 100 by 50 solid red PNG in the cache directory serves as the picked file.
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // startCrop launches the cropper for a result, and the test builds that CropImageActivity
        // itself from the same intent.
        activity.startCrop(Uri.fromFile(picked));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Only create() runs, and the cropper has already set RESULT_OK by then, so its result
        // intent can be handed back at once.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        activity.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK,
                shadowOf(cropper).getResultIntent());

        waitFor(() -> realm.where(ThemeImage.class).count() == before + 1);
        // The new row is the one with source 1, stored already selected.
        ThemeImage added = realm.where(ThemeImage.class).equalTo("source", 1).findFirst();
        assertNotNull(added);
        assertTrue(added.isSelected());
        Bitmap stored = BitmapFactory.decodeStream(new java.io.FileInputStream(added.getUrl()));
        // The 100 by 50 input comes back as 80 by 40, keeping its 2:1 shape.
        assertEquals(80, stored.getWidth());
        assertEquals(40, stored.getHeight());
        assertTrue(added.getUrl().contains("/Pictures/Remember/IMG_"));
    }

    @Test
    public void anOwnImageWhoseFileIsGoneIsDroppedWhenListed() throws Exception {
        // The image is created before the activity opens, with source 1 and a cache path where no
        // file is ever written.
        ImageRepository repository = new ImageRepository(RuntimeEnvironment.getApplication(), realm);
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath();
        repository.createImage(1, path).subscribe();
        // before counts the missing image too, so once it is dropped and the two served images are
        // added the adapter holds before - 1 + 2, that is before + 1.
        int before = (int) repository.countAll();

        ImageSelectActivity activity = open();
        // Opening the activity is what removes the stale row.
        waitFor(() -> repository.getImageByPath(path) == null);
        RecyclerView list = (RecyclerView) activity.galleryView.getChildAt(0);
        // the rest, and the two images the server lists
        waitFor(() -> list.getAdapter().getItemCount() == before + 1 && list.getChildCount() > 0);
    }
}
