/*
 * Works on the default images listed in the app's resources. The test removes one by path,
 * deselects another, and checks the counts and that random picks come only from the images still
 * selected. result, shared from TaskRepositoryTest, waits for each write to finish before the next
 * check.
 */
package com.peltanex.iremember.data;

import static com.peltanex.iremember.data.TaskRepositoryTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.peltanex.iremember.R;
import com.peltanex.iremember.model.task.ThemeImage;

import io.realm.Realm;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void randomPickIsAmongSelectedAfterSelectAndDeleteByPath() {
        Realm realm = Realm.getDefaultInstance();
        ImageRepository images = new ImageRepository(context, realm);
        List<String> names = List.of(context.getResources().getStringArray(R.array.default_images));

        assertTrue(result(images.deleteByPath(names.get(3))));
        assertNull(images.getImageByPath(names.get(3)));
        assertEquals(names.size() - 1, images.countAll());
        assertTrue(result(images.setSelectedByPath(names.get(2), false)));
        // After the delete and the deselect, the test expects only the first two default images to
        // remain selected, which the ten picks below then check.
        assertEquals(2, images.countSelected());

        for (int n = 0; n < 10; n++) {
            ThemeImage image = images.pickRandomImage();
            assertTrue(image.getUrl(), image.getUrl().equals(names.get(0)) || image.getUrl().equals(names.get(1)));
        }
        realm.close();
    }
}
