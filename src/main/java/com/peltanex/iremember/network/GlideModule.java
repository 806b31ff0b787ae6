package com.peltanex.iremember.network;

import android.content.Context;

import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.b.b.f;
import com.bumptech.glide.load.b.b.h;

public class GlideModule implements com.bumptech.glide.e.a_2 {


    /**
     * Heap ceiling in kilobytes, so a 256 MB heap gives 262144 and the memory cache below gets
     * 32768 (one eighth).
     */
    private final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);

    private final int cacheSize = maxMemoryKb / 8;

    /**
     * 268435456 bytes, a fixed 256 MB for the on-disk image cache regardless of device heap.
     */
    private final int diskCacheSize = 1024 * 1024 * 256;


    @Override
    public void a(Context context, h_2 builder) {
        // Disk cache lives in a directory named "cache" and the memory cache is capped at one
        // eighth of the heap.
        builder.a(new f(context, "cache", diskCacheSize))
                .a(new h(cacheSize));
    }

    @Override
    public void a(Context context, g_2 glide) {

    }
}
