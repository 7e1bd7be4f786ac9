/*
 * Factory that builds one OkHttpClient, with the given connect timeout in milliseconds, and shares
 * it across every OkHttpRequest it creates, so those requests reuse its connection pool.
 */
package com.sysavel.android.common.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpFactory extends Factory {

    private OkHttpClient okHttpClient;

    public OkHttpFactory(long timeout) {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public NetworkRequest generateRequest() {
        return new OkHttpRequest(okHttpClient);
    }
}
