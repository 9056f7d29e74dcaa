/*
 * Declares one asynchronous GET that fetches screen elements from the screen path.
 */
package com.quamelia.net;

import com.quamelia.entity.ScreenElement;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface ApiService {
    @GET("/screen")
    void getScreenElements(Callback<List<ScreenElement>> callback);
}
