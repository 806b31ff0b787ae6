/*
 * Checks that picking a theme image stores a palette colour for it, and that the app's accent
 * follows that colour only when dynamic colour is on. Setup writes a one-colour PNG, registers it
 * and leaves it as the only selected image, so pickRandomImage has exactly one choice. Both tests
 * then wait for the palette to be stored before reading the accent.
 */
package com.peltanex.iremember.data;

import static com.peltanex.iremember.TestInput.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.model.task.ThemeImage;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The lock screen's image choice: its palette gives the accent colour when dynamic colour is on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageColorsTest {

    /**
     * The single colour the test image is filled with; the accent is compared against it channel
     * by channel.
     */
    private static final int BLUE = Color.rgb(0x20, 0x90, 0xF0);

    private final IRememberApp app = (IRememberApp) RuntimeEnvironment.getApplication();
    private Realm realm;
    private ImageRepository repository;
    private String path;

    @Before
    public void onlyABlueImageIsSelected() throws Exception {
        realm = Realm.getDefaultInstance();
        repository = new ImageRepository(app, realm);
        File file = new File(app.getCacheDir(), "blue.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        path = file.getPath();
        repository.createImage(1, path).subscribe();
        // The query results are copied first so the loop does not walk live Realm results while
        // the images it visits are being deselected.
        for (ThemeImage image : new java.util.ArrayList<>(realm.where(ThemeImage.class).equalTo("selected", true).findAll())) {
            if (!image.getUrl().equals(path)) repository.setSelectedByPath(image.getUrl(), false).subscribe();
        }
        // Deselection runs through subscribed observables, so setup polls until the count settles
        // at one instead of assuming it is done.
        waitFor(() -> repository.countSelected() == 1);
    }

    @After
    public void close() {
        realm.close();
    }

    private boolean paletteStored() {
        return repository.getImageByPath(path).hasBackgroundColor();
    }

    @Test
    public void dynamicColourTakesTheAccentFromThePalette() throws Exception {
        assertEquals(path, repository.pickRandomImage().getUrl());
        waitFor(this::paletteStored);

        int accent = app.getAccentColor().getValue();
        assertEquals(repository.getImageByPath(path).getBackgroundColor(), accent);
        // The palette need not return the exact pixel colour, so red and blue may differ from the
        // source by less than 16.
        assertTrue(Math.abs(Color.blue(accent) - Color.blue(BLUE)) < 16
                && Math.abs(Color.red(accent) - Color.red(BLUE)) < 16);
    }

    @Test
    public void withoutDynamicColourTheAccentStays() throws Exception {
        new AppPrefs(app).putBoolean(AppPrefs.KEY_DYNAMIC_COLOR, false);
        int before = app.getAccentColor().getValue();

        repository.pickRandomImage();
        waitFor(this::paletteStored);

        assertEquals(before, (int) app.getAccentColor().getValue());
    }
}
