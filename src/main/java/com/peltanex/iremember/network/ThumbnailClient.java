/*
 * Hands out one shared Retrofit client for listing thumbnail names, read from the page found under
 * the server named by a system property. getInstance checks the cached instance's base URL against
 * the current property. When the two differ it builds a new instance, using double-checked locking
 * on a volatile field. With the property unset, the URL is empty and no API is created, so a fetch
 * emits an empty list. Otherwise the call goes through ThumbnailApi, and HtmlFileListConverter
 * turns the page into names.
 */
package com.peltanex.iremember.network;

import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

public class ThumbnailClient {

    /**
     * The setting that names the thumbnail server (ending in '/'): its page {@code tree/master/thumb/}
     * lists the thumbnails, served under {@code raw/master/thumb/} and {@code raw/master/img/}.
     * Unset, no server is asked and no name is listed.
     */
    public static final String SERVER_PROPERTY = "iremember.thumbnail.server";

    private static volatile ThumbnailClient instance;

    private ThumbnailApi api;

    private final String baseUrl;

    private ThumbnailClient(String baseUrl) {
        this.baseUrl = baseUrl;
        api = baseUrl.isEmpty() ? null : createApi();
    }

    public static String getServerUrl() {
        return System.getProperty(SERVER_PROPERTY, "");
    }

    public static ThumbnailClient getInstance() {
        // This first check runs without the lock, so the usual case of an unchanged URL costs no
        // synchronization.
        if (instance == null || !instance.baseUrl.equals(getServerUrl())) {
            synchronized (ThumbnailClient.class) {
                // The property is read again under the lock, so if two threads both saw a stale
                // instance, only one new client is built.
                if (instance == null || !instance.baseUrl.equals(getServerUrl())) {
                    instance = new ThumbnailClient(getServerUrl());
                }
            }
        }
        return instance;
    }

    public Observable<List<String>> fetchThumbnailNames() {
        if (api == null) {
            // Emits a single empty list and completes, so subscribers handle "no server" the same
            // way as a listing with no files.
            return Observable.just(Collections.<String>emptyList());
        }
        return api.listThumbnailNames();
    }

    private ThumbnailApi createApi() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(new HtmlFileListConverter())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ThumbnailApi.class);
    }
}
