// Replacement for FastLib's NetQueue, written for this project from its callers in this tree.
package com.fastlib.net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends {@link Request}s with OkHttp, one asynchronous call each, and reports to the request's
 * {@link Listener} on the main thread: the body text, or for a request with a {@link Downloadable}
 * the path of the file the body was written to; on failure (no connection, bad address, status
 * other than 2xx) the error text.
 */
public class NetQueue {
    private static NetQueue sInstance;

    private OkHttpClient mClient = new OkHttpClient();
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private NetQueue() {
    }

    public static synchronized NetQueue getInstance() {
        if (sInstance == null)
            sInstance = new NetQueue();
        return sInstance;
    }

    /**
     * Builds the call from the request's current address and parameters, then sends it.
     */
    public void netRequest(final Request request) {
        final Listener listener = request.getListener();
        okhttp3.Request call;
        try {
            call = build(request);
        } catch (IllegalArgumentException e) {
            deliverError(request, listener, e.getMessage());
            return;
        }
        final Downloadable downloadable = request.getDownloadable();
        mClient.newCall(call).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(request, listener, e.toString());
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(request, listener, "HTTP " + response.code() + " " + response.message());
                        return;
                    }
                    String result;
                    if (downloadable != null && downloadable.getTargetFile() != null) {
                        File target = downloadable.getTargetFile();
                        save(response, target);
                        result = target.getAbsolutePath();
                    } else
                        result = response.body().string();
                    deliverResponse(request, listener, result);
                } catch (IOException e) {
                    deliverError(request, listener, e.toString());
                } finally {
                    response.close();
                }
            }
        });
    }

    private okhttp3.Request build(Request request) {
        HttpUrl url = request.getUrl() == null ? null : HttpUrl.parse(request.getUrl());
        if (url == null)
            throw new IllegalArgumentException("invalid url: " + request.getUrl());
        Map<String, String> params = request.getParams();
        Map<String, File> files = request.getFiles();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        String method = request.getMethod() == null ? "post" : request.getMethod().toLowerCase(Locale.US);
        if ("get".equals(method)) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet())
                urlBuilder.addQueryParameter(e.getKey(), valueOf(e.getValue()));
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet())
                form.add(e.getKey(), valueOf(e.getValue()));
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet())
                multipart.addFormDataPart(e.getKey(), valueOf(e.getValue()));
            for (Map.Entry<String, File> e : files.entrySet()) {
                File f = e.getValue();
                if (f == null)
                    continue;
                String type = URLConnection.guessContentTypeFromName(f.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(mediaType, f));
            }
            body = multipart.build();
        }
        return builder.url(url).method(method.toUpperCase(Locale.US), body).build();
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    private static void save(Response response, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists())
            parent.mkdirs();
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1)
                out.write(buffer, 0, len);
        } finally {
            out.close();
            in.close();
        }
    }

    private void deliverResponse(final Request request, final Listener listener, final String result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onResponseListener(request, result);
            }
        });
    }

    private void deliverError(final Request request, final Listener listener, final String error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onErrorListener(request, error);
            }
        });
    }
}
