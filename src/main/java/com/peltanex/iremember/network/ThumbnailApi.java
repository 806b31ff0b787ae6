/*
 * Retrofit interface whose one call fetches the thumbnail listing page as names.
 */
package com.peltanex.iremember.network;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface ThumbnailApi {

    @GET("tree/master/thumb/")
    Observable<List<String>> listThumbnailNames();

}
