package com.peltanex.iremember.legacy.network;

import android.content.Context;

import g.c.a.d_2;
import g.c.a.n.n.a0.f_2;
import g.c.a.n.n.a0.h_2;
import g.c.a.p.a;

public class IRememberGlideModule extends a {

    /**
     * The memory cache gets one eighth of the heap limit; for example a 256 MB limit gives 32768
     * KB.
     */
    public final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
    public final int cacheSize = maxMemoryKb / 8;

    @Override
    public void a(Context context, d_2 builder) {
        // The disk cache is capped at 256 MB.
        builder.b(new f_2(context, "cache", 256 * 1024 * 1024));
        builder.c(new h_2(cacheSize));
    }
}
