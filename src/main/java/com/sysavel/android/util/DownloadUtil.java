/*
 * Downloads a URL into the app's cache directory on background threads and reports the file or a
 * failure through a Listener. The URL string goes into an RxJava Observable, whose flatMap step
 * opens the HTTP connection and streams the body into a file with IOUtil.writeFile. That step
 * emits the File, or null on any I/O problem, and the subscriber turns null into
 * onFailure("error"). Both subscription and observation use new threads, so Listener methods run
 * off the main thread.
 */
package com.sysavel.android.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadUtil {

    public static void download(Context context, String urlString, Listener listener) {
        try {
            Observable.just(urlString)
                    .flatMap(new Func1<String, Observable<File>>() {
                        @Override
                        public Observable<File> call(String urlString) {
                            Observable<File> observable;

                            try {
                                // An IOException from building the URL, connecting or reading is
                                // caught below and becomes a null emission, so the listener
                                // receives "error" instead of the exception message.
                                URL url = new URL(urlString);
                                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                try {
                                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                                    try {
                                        // Named after the current epoch milliseconds inside the
                                        // cache directory.
                                        File file = new File(context.getCacheDir(), String.valueOf(System.currentTimeMillis()));
                                        if (IOUtil.writeFile(file, in)) {
                                            observable = Observable.just(file);
                                        } else {
                                            observable = Observable.just(null);
                                        }
                                    } finally {
                                        // The nested finally blocks close the stream before
                                        // disconnecting, and both run even when the write fails.
                                        in.close();
                                    }
                                } finally {
                                    urlConnection.disconnect();
                                }
                            } catch (IOException e) {
                                observable = Observable.just(null);
                            }
                            return observable;
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File f) {
                            if (f == null) {
                                listener.onFailure("error");
                            } else {
                                listener.onResponseSuccess(f);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Receives errors raised in the chain outside the IOException catch,
                            // passing their message, which may be null.
                            listener.onFailure(throwable.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown while the chain is being built and subscribed;
            // failures during the download itself arrive through the callbacks above.
            listener.onFailure(e.getMessage());
        }
    }

    public interface Listener {

        void onFailure(String msg);

        void onResponseSuccess(File file);
    }
}
