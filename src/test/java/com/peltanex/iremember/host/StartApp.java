/*
 * Follows the app's start-up chain the way the system would: content providers first, then the
 * launcher activity, then each activity the previous one started. It stops when no screen starts
 * another or ten have run. After each screen it advances the main looper in one-second steps, up
 * to thirty, watching for the next started intent, and saves the decor view as a PNG. The test
 * passes only if the last activity reached is MainActivity.
 */
package com.peltanex.iremember.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.peltanex.iremember.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app: launches the launcher activity named in the manifest, then
 * starts each activity the app asks for, as the system would, until the app stops asking. Saves a
 * PNG of each screen under target/screens and prints the activities it went through.
 * Run alone with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void launcherLeadsToTheMainScreen() throws Exception {
        // as at process start, the system first creates the app's content providers (Firebase's start-up one)
        String app = RuntimeEnvironment.getApplication().getPackageName();
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(app, PackageManager.GET_PROVIDERS).providers) {
            // Class.forName needs each provider class on the test classpath; asSubclass fails at
            // once if the manifest names a class that is not a ContentProvider.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Takes the first launcher match; with no launcher activity in the manifest, get(0) throws
        // before the loop starts.
        Intent next = launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);

        List<String> visited = new ArrayList<>();
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity activity = null;
        // The cap of ten stops a chain of screens that keep starting each other from running
        // forever.
        while (next != null && visited.size() < 10) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            visited.add(type.getSimpleName());
            next = null;
            for (int second = 0; second < 30 && next == null; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // getNextStartedActivity hands back the next intent the activity started, or null,
                // so polling stops at the first one.
                next = shadowOf(activity).getNextStartedActivity();
            }
            // visited.size() already counts this screen, so files are numbered from 1 in visiting
            // order.
            save(activity.getWindow().getDecorView(), new File(dir, visited.size() + "-" + type.getSimpleName() + ".png"));
            // An intent without an explicit component cannot be mapped to a class here, so the
            // chain ends at the current screen.
            if (next != null && next.getComponent() == null) {
                next = null;
            }
        }
        System.out.println("Activities: " + String.join(" -> ", visited));
        assertEquals(MainActivity.class, activity.getClass());
    }

    private static void save(View view, File file) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid out
        // still gets a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
