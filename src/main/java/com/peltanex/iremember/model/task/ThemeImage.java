/*
 * Realm model, stored under the name Image and keyed by thumbnail path, for a theme picture and
 * the colors taken from it. The source value decides how Glide loads it: 0 looks up a drawable
 * resource by image name, 1 and 2 load a path string, and any other value yields a null request.
 * applyPalette fills the background and text colors, where Integer.MIN_VALUE means not yet
 * extracted.
 */
package com.peltanex.iremember.model.task;

import android.content.Context;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.joda.time.DateTime;

@RealmClass(name = "Image")
public class ThemeImage extends RealmObject {
    long createdAt;

    int source;

    /**
     * As primary key, two images with the same thumbnail path cannot both be stored; setUrl writes
     * this field.
     */
    @PrimaryKey
    String thumbnailPath;

    String imagePath;

    boolean selected;

    int accentColor;

    int textColor;

    public ThemeImage() {
        createdAt = DateTime.now().getMillis();
        source = -1;
        selected = false;
        // Integer.MIN_VALUE is the unset marker hasBackgroundColor checks; source -1 makes both
        // request builders return null.
        accentColor = Integer.MIN_VALUE;
        textColor = Integer.MIN_VALUE;
    }

    public ThemeImage(int source, String url, String name) {
        createdAt = DateTime.now().getMillis();
        // Defaults are set first, then the source argument overwrites -1; for source 0 the name
        // must be a drawable resource name.
        this.source = -1;
        selected = false;
        accentColor = Integer.MIN_VALUE;
        textColor = Integer.MIN_VALUE;
        this.source = source;
        setUrl(url);
        imagePath = name;
    }

    /**
     * Loads the full image from imagePath for sources 1 and 2, while buildUrlRequest loads the
     * thumbnail path; callers must handle null.
     */
    public DrawableTypeRequest<?> buildRequest(Context context) {
        DrawableTypeRequest<?> request = null;
        switch (source) {
            case 0:
                // getIdentifier returns 0 when no drawable has that name.
                request = Glide.with(context)
                        .load(context.getResources().getIdentifier(imagePath, "drawable", context.getPackageName()));
                break;
            case 1:
            case 2:
                request = Glide.with(context).load(imagePath);
                break;
        }
        return request;
    }

    public DrawableTypeRequest<?> buildUrlRequest(Context context) {
        DrawableTypeRequest<?> request = null;
        switch (source) {
            case 0:
                request = Glide.with(context)
                        .load(context.getResources().getIdentifier(imagePath, "drawable", context.getPackageName()));
                break;
            case 1:
            case 2:
                request = Glide.with(context).load(thumbnailPath);
                break;
        }
        return request;
    }

    public boolean hasBackgroundColor() {
        return accentColor != Integer.MIN_VALUE;
    }

    /**
     *
     * @param palette to extract colors
     */
    public void applyPalette(Palette palette) {
        // Tries vibrant, light vibrant, dark vibrant, muted, light muted, then dark muted,
        // stopping at the first non-null swatch; if all are null the colors keep their earlier
        // values.
        boolean isApplied = applySwatch(palette.getVibrantSwatch());

        if (!isApplied) {
            isApplied = applySwatch(palette.getLightVibrantSwatch());
        }

        if (!isApplied) {
            isApplied = applySwatch(palette.getDarkVibrantSwatch());
        }

        if (!isApplied) {
            isApplied = applySwatch(palette.getMutedSwatch());
        }

        if (!isApplied) {
            isApplied = applySwatch(palette.getLightMutedSwatch());
        }

        if (!isApplied) {
            applySwatch(palette.getDarkMutedSwatch());
        }
    }

    /**
     * A null swatch returns false and leaves both colors untouched.
     */
    private boolean applySwatch(Palette.Swatch swatch) {
        boolean isApplied = false;
        if (swatch != null) {
            accentColor = swatch.getRgb();
            textColor = swatch.getTitleTextColor();
            isApplied = true;
        }
        return isApplied;
    }

    public String getUrl() { return thumbnailPath; }

    public void setUrl(String url) { thumbnailPath = url; }

    public int getBackgroundColor() { return accentColor; }

    public int getTextColor() { return textColor; }

    public int getSource() { return source; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }
}
