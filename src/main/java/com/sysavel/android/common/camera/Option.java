/*
 * Holds the output Uri for a camera capture and resolves the "camera" cache directory used for
 * such files. The builder refuses to build without a Uri. getDefaultUri creates the directory,
 * trying the external cache first and then the internal one, while getDefaultDir only looks up a
 * directory that already exists.
 */
package com.sysavel.android.common.camera;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 设置Option,用于相机的使用
 */
public class Option {
    private static final String DEFAULT_CACHE_DIR_NAME = "camera";
    private Uri outputUri;

    private Option() {
    }

    public static final Uri getDefaultUri(Context context, String name) {
        // If the external directory is missing and cannot be created, it falls back to
        // getCacheDir()/camera, and throws only when that also fails.
        File dir = new File(context.getExternalCacheDir(), DEFAULT_CACHE_DIR_NAME);
        boolean result = true;
        if (!dir.exists()) {
            result = dir.mkdirs();
        }
        if (!result) {
            dir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR_NAME);
            if (!dir.exists()) {
                result = dir.mkdirs();
            } else {
                // An existing internal directory counts as success even though creating the
                // external one failed.
                result = true;
            }
        }
        if (!result) {
            throw new RuntimeException("there is no storage");
        }
        // Only the Uri is built; the file itself is not created here.
        return Uri.fromFile(new File(dir, name));
    }

    public static final File getDefaultDir(Context context) {
        File dir = new File(context.getExternalCacheDir(), DEFAULT_CACHE_DIR_NAME);
        // Unlike getDefaultUri, it creates nothing and returns null when neither directory exists
        // yet.
        if (!dir.exists()) {
            dir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR_NAME);
            if (!dir.exists()) {
                return null;
            }
        }
        return dir;
    }

    public Uri getOutputUri() {
        return outputUri;
    }

    public static class Builder {
        private Uri outputUri;

        public Builder() {
        }

        public Builder outputUri(Uri uri) {
            this.outputUri = uri;
            return this;
        }

        public Option build() {
            Option option = new Option();
            // Fails fast, so every built Option carries a non-null Uri.
            if (outputUri == null) throw new UnsupportedOperationException("must set outputUri");
            option.outputUri = outputUri;
            return option;
        }
    }

}
