package com.peltanex.iremember.network;

import java.util.List;

import okhttp3.v;

import retrofit2.adapter.rxjava.d;
import retrofit2.l;

import rx.c_2;

public class ThumbnailClient {

    /**
     * Volatile so the double-checked lock below never hands out a partly constructed instance.
     */
    private static volatile ThumbnailClient instance;

    private ThumbnailApi api;

    private ThumbnailClient() {
        api = createApi();
    }

    public static ThumbnailClient getInstance() {
        if (instance == null) {
            synchronized (ThumbnailClient.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new ThumbnailClient();
                }
            }
        }
        return instance;
    }

    public c_2<List<String>> fetchThumbnailNames() {
        return api.listThumbnailNames();
    }

    private ThumbnailApi createApi() {
        v.a_2 client = new v.a_2();
        // Responses are parsed as HTML file listings, not JSON, so the page layout of the base URL
        // must stay compatible with HtmlFileListConverter.
        return new l.a_2()
                .iK("https://github.com/example-org/example-images/")
                .b(client.ajs())
                .a(new HtmlFileListConverter())
                .a(d.aph())
                .apb()
                .y(ThumbnailApi.class);
    }
}
