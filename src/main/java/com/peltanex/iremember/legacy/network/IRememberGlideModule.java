/*
 * Configures Glide for the app: a disk cache in internal storage under "cache" capped at 256 MiB
 * and a memory cache sized from the heap limit.
 */
package com.peltanex.iremember.legacy.network;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public class IRememberGlideModule extends AppGlideModule {

    public final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
    /**
     * One eighth of the maximum heap measured in kilobytes; a 256 MiB heap gives 262144 and thus
     * 32768.
     */
    public final int cacheSize = maxMemoryKb / 8;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "cache", 256 * 1024 * 1024));
        builder.setMemoryCache(new LruResourceCache(cacheSize));
    }
}
