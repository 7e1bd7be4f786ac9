// Replacement for FastLib's ImageCache, written for this project from its callers in this tree.
package com.fastlib.test;

import android.content.Context;

import com.fastlib.net.DefaultDownload;
import com.fastlib.net.Listener;
import com.fastlib.net.NetQueue;
import com.fastlib.net.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a list of image addresses into the app's cache folder, all at once, and when every
 * download has ended calls the completion (main thread) with the paths of the files saved, in list
 * order; failed ones are left out.
 */
public class ImageCache {

    private ImageCache() {
    }

    public static void startDownloadImage(Context context, List<String> urls, final OnDownloadCompletion completion) {
        File folder = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final int count = urls == null ? 0 : urls.size();
        final String[] paths = new String[count];
        final int[] ended = {0};
        if (count == 0) {
            completion.completion(new String[0]);
            return;
        }
        long time = System.currentTimeMillis();
        for (int i = 0; i < count; i++) {
            final int index = i;
            File f = new File(folder, "image" + time + "_" + i + ".jpg");
            Request r = new Request("get", urls.get(i));
            r.setDownloadable(new DefaultDownload(f));
            r.setListener(new Listener() {
                @Override
                public void onResponseListener(Request r, String result) {
                    paths[index] = result;
                    end();
                }

                @Override
                public void onErrorListener(Request r, String error) {
                    System.out.println("download image failed: " + error);
                    end();
                }

                private void end() {
                    if (++ended[0] < count)
                        return;
                    List<String> saved = new ArrayList<>();
                    for (String p : paths)
                        if (p != null)
                            saved.add(p);
                    completion.completion(saved.toArray(new String[saved.size()]));
                }
            });
            NetQueue.getInstance().netRequest(r);
        }
    }

    public interface OnDownloadCompletion {
        void completion(String[] paths);
    }
}
