package com.peltanex.iremember.network;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

public class GlideModule implements com.bumptech.glide.module.GlideModule {


    /**
     * Heap ceiling in kilobytes, so a 256 MB heap gives 262144 and the memory cache below gets
     * 32768 KB (one eighth), given in bytes as the cache counts them.
     */
    private final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);

    private final int cacheSize = maxMemoryKb / 8 * 1024;

    /**
     * 268435456 bytes, a fixed 256 MB for the on-disk image cache regardless of device heap.
     */
    private final int diskCacheSize = 1024 * 1024 * 256;


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Disk cache lives in a directory named "cache" and the memory cache is capped at one
        // eighth of the heap.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "cache", diskCacheSize))
                .setMemoryCache(new LruResourceCache(cacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
