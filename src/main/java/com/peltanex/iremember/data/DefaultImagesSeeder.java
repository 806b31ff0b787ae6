/*
 * A Realm transaction that saves defaults: one selected ThemeImage of source 0 per name in the
 * default_images array, using the name for both paths, then one Tag per entry of pickable_colors.
 */
package com.peltanex.iremember.data;

import android.content.Context;

import com.peltanex.iremember.R;
import com.peltanex.iremember.model.task.Tag;
import com.peltanex.iremember.model.task.ThemeImage;

import io.realm.Realm;

public class DefaultImagesSeeder implements Realm.Transaction {

    long id = 1;
    private final Context context;

    public DefaultImagesSeeder(final Context context) {
        this.context = context;
    }

    @Override
    public void execute(final Realm realm) {
        final String[] names = context.getResources().getStringArray(R.array.default_images);
        for (final String name : names) {
            // Each image is copied on its own, so a failing name is printed and skipped while the
            // rest are still saved.
            try {
                final ThemeImage fileImage = new ThemeImage(0, name, name);
                fileImage.setSelected(true);
                realm.copyToRealm(fileImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final int[] colors = context.getResources().getIntArray(R.array.pickable_colors);
        // colors[0] is read unconditionally, so the array needs at least one entry; positions 0 to
        // length-1 become each Tag's order and name.
        saveColor(realm, colors[0], 0);
        for (int i = 1; i < colors.length; i++) {
            saveColor(realm, colors[i], i);
        }
    }

    private Tag saveColor(final Realm realm, final int color, final int position) {
        final Tag tag = new Tag();
        tag.setColor(color);
        tag.setOrderAndName(position);
        return realm.copyToRealm(tag);
    }
}
