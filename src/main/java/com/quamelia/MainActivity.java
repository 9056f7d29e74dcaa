/*
 * Shows a full-screen list that stays empty until the backend's screen elements arrive through the
 * shared API service. On success a ScreenAdapter is attached to the list. On failure the error is
 * only logged, so the list stays empty.
 */
package com.quamelia;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.quamelia.adapters.ScreenAdapter;
import com.quamelia.entity.ScreenElement;
import com.quamelia.net.ApiServiceAdapter;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The start: the client's screen elements in a list.
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView listView = new ListView(this);
        setContentView(listView);
        // The request is asynchronous, so onCreate returns before it completes; listView is final
        // so that the callback can capture it.
        ApiServiceAdapter.getInstance().getScreenElements(new Callback<List<ScreenElement>>() {
            @Override
            public void success(List<ScreenElement> screenElements, Response response) {
                listView.setAdapter(new ScreenAdapter(MainActivity.this, screenElements));
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Screen elements not loaded", error);
            }
        });
    }
}
