/*
 * Builds Retrofit RestAdapters and ApiService proxies for three endpoints: the client path under
 * the base URL, the bare base URL, and any given URL. Each private constructor fills only one
 * adapter field, and the matching static factory reads just that field. The first two services are
 * created on first use and cached in static fields. The generic one is rebuilt on every call.
 */
package com.quamelia.net;

import java.io.File;

import retrofit.RestAdapter;

public class ApiServiceAdapter {
    private static ApiService apiService;
    private static ApiService apiServiceWithoutClient;
    private static ApiService apiGenericService;
    private RestAdapter adapter;
    private RestAdapter adapterWithoutClient;
    private RestAdapter adapterGeneric;

    private ApiServiceAdapter(String endPoint, String generic) {
        adapterGeneric = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    private ApiServiceAdapter() {
        adapterWithoutClient = new RestAdapter.Builder()
                .setEndpoint(new NetUtils().getBaseURL())
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();

    }

    private ApiServiceAdapter(String clientName) {
        adapter = new RestAdapter.Builder()
                .setEndpoint(new NetUtils().getBaseURL() + "clients" + File.separator + clientName)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();

    }

    public static ApiService getInstance() {
        if (apiService == null) {
            // The endpoint is the base URL followed by "clients/tcdsa", with no trailing
            // separator.
            apiService = new ApiServiceAdapter("tcdsa").adapter.create(ApiService.class);
        }

        return apiService;
    }

    public static ApiService getInstanceWithoutClient() {
        if (apiServiceWithoutClient == null) {
            apiServiceWithoutClient = new ApiServiceAdapter().adapterWithoutClient.create(ApiService.class);
        }
        return apiServiceWithoutClient;
    }

    public static ApiService getInstanceGeneric(String url) {
        // Nothing is cached here, so two calls with the same URL return separate service
        // instances.
        return new ApiServiceAdapter(url, null).adapterGeneric.create(ApiService.class);
    }

}
