package com.peltanex.iremember.model.task;

import android.content.Context;
import android.support.v7.c.b_2;

import com.bumptech.glide.d_2;
import com.bumptech.glide.g_2;

import io.realm.RealmObject;
import io.realm.k;

import org.joda.time.DateTime;

public class ThemeImage extends RealmObject implements k {
    long createdAt;

    int source;

    String url;

    String resourceName;

    boolean selected;

    int backgroundColor;

    int textColor;

    public ThemeImage() {
        q(DateTime.now().getMillis());
        // Source -1 matches no case in buildRequest, so both request builders return null until a
        // source is set.
        eb(-1);
        ao(false);
        // Integer.MIN_VALUE marks "no color yet"; hasBackgroundColor relies on this sentinel, so a
        // real color must never equal it.
        ec(Integer.MIN_VALUE);
        ed(Integer.MIN_VALUE);
    }

    /**
     * Repeats the default constructor's setup, then overrides the source with the given value; the
     * name is stored as the resource name.
     */
    public ThemeImage(int source, String url, String name) {
        q(DateTime.now().getMillis());
        eb(-1);
        ao(false);
        ec(Integer.MIN_VALUE);
        ed(Integer.MIN_VALUE);
        eb(source);
        setUrl(url);
        P(name);
    }

    /**
     * Source 0 resolves the resource name as a drawable in this package; sources 1 and 2 load the
     * resource name as a path; any other source yields null.
     */
    public d_2<?> buildRequest(Context context) {
        d_2 request = null;
        switch (pf()) {
            case 0:
                // getIdentifier returns 0 when no drawable has that name, so a missing resource
                // still builds a request, for id 0.
                request = g_2.aG(context)
                        .a(context.getResources().getIdentifier(ph(), "drawable", context.getPackageName()));
                break;
            case 1:
            case 2:
                request = g_2.aG(context).aa(ph());
                break;
        }
        return request;
    }

    /**
     * Same as buildRequest except sources 1 and 2 load from the url field rather than the resource
     * name.
     */
    public d_2<?> buildUrlRequest(Context context) {
        d_2 request = null;
        switch (pf()) {
            case 0:
                request = g_2.aG(context)
                        .a(context.getResources().getIdentifier(ph(), "drawable", context.getPackageName()));
                break;
            case 1:
            case 2:
                request = g_2.aG(context).aa(pg());
                break;
        }
        return request;
    }

    public boolean hasBackgroundColor() {
        return pj() != Integer.MIN_VALUE;
    }

    /**
     *
     * @param palette to extract colors
     */
    public void applyPalette(b_2 palette) {
        boolean isApplied = applySwatch(palette.fl());

        if (!isApplied) {
            isApplied = applySwatch(palette.fm());
        }

        if (!isApplied) {
            isApplied = applySwatch(palette.fn());
        }

        if (!isApplied) {
            isApplied = applySwatch(palette.fo());
        }

        if (!isApplied) {
            isApplied = applySwatch(palette.fp());
        }

        if (!isApplied) {
            applySwatch(palette.fq());
        }
    }

    /**
     * Copies the swatch's two colors into background and text color; returns false and changes
     * nothing for a null swatch.
     */
    private boolean applySwatch(b_2.c swatch) {
        boolean isApplied = false;
        if (swatch != null) {
            ec(swatch.fu());
            ed(swatch.fx());
            isApplied = true;
        }
        return isApplied;
    }

    public String getUrl() { return pg(); }

    public void setUrl(String url) { this.url = url; }

    public int getBackgroundColor() { return pj(); }

    public int getTextColor() { return pk(); }

    public int getSource() { return pf(); }

    public boolean isSelected() { return pi(); }

    public void setSelected(boolean selected) { ao(selected); }

    @Override
    public long pe() {
        return createdAt;
    }

    @Override
    public int pf() {
        return source;
    }

    @Override
    public String pg() {
        return url;
    }

    @Override
    public String ph() {
        return resourceName;
    }

    @Override
    public boolean pi() {
        return selected;
    }

    @Override
    public int pj() {
        return backgroundColor;
    }

    @Override
    public int pk() {
        return textColor;
    }

    @Override
    public void q(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void P(String resourceName) {
        this.resourceName = resourceName;
    }

    @Override
    public void ao(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void eb(int source) {
        this.source = source;
    }

    @Override
    public void ec(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void ed(int textColor) {
        this.textColor = textColor;
    }
}
