/*
 * Checks the three ways ApiServiceAdapter builds an ApiService: the default instance targets the
 * tcdsa client's path, the client-less one targets the base URL, and the generic one targets any
 * given base. Each request's URL is taken from success or failure alike, so the checks hold
 * whether or not the backend serves the path. The tests also check which factories cache their
 * instance.
 */
package com.quamelia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.quamelia.Await;
import com.quamelia.entity.ScreenElement;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceAdapterTest {
    private static final String BASE = new NetUtils().getBaseURL();

    /** The URL that the call reaches, served or not. */
    private static String reached(ApiService service) throws InterruptedException {
        // A one-element array lets the anonymous callback hand back its result; null means there
        // is no reply yet.
        final String[] url = new String[1];
        service.getScreenElements(new Callback<List<ScreenElement>>() {
            @Override
            public void success(List<ScreenElement> screenElements, Response response) {
                url[0] = response.getUrl();
            }

            @Override
            public void failure(RetrofitError error) {
                url[0] = error.getUrl();
            }
        });
        Await.until(() -> url[0] != null);
        return url[0];
    }

    @Test
    public void eachServiceReachesItsEndpoint() throws InterruptedException {
        assertEquals(BASE + "clients/tcdsa/screen", reached(ApiServiceAdapter.getInstance()));
        assertEquals(BASE + "screen", reached(ApiServiceAdapter.getInstanceWithoutClient()));
        assertEquals(BASE + "clients/other/screen", reached(ApiServiceAdapter.getInstanceGeneric(BASE + "clients/other")));
    }

    @Test
    public void onlyTheGenericServiceIsNewOnEveryCall() {
        assertSame(ApiServiceAdapter.getInstance(), ApiServiceAdapter.getInstance());
        assertSame(ApiServiceAdapter.getInstanceWithoutClient(), ApiServiceAdapter.getInstanceWithoutClient());
        // Two calls with the same base still give distinct services.
        assertNotSame(ApiServiceAdapter.getInstanceGeneric(BASE), ApiServiceAdapter.getInstanceGeneric(BASE));
    }
}
