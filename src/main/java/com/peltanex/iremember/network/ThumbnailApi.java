package com.peltanex.iremember.network;

import java.util.List;

import retrofit2.a.f;

import rx.c_2;

public interface ThumbnailApi {

    /**
     * Relative to the client's base URL; the response is an HTML page listing files, not an API
     * payload.
     */
    @f("tree/master/thumb/")
    c_2<List<String>> listThumbnailNames();

}
