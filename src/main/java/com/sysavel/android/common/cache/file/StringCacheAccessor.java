/*
 * String version of the object cache: it keeps the inherited folder layout and numeric file names,
 * but reads go through FileUtil.readString instead of readObject.
 */
package com.sysavel.android.common.cache.file;

import android.content.Context;

import com.sysavel.android.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 字符串缓存存取器
 */

public class StringCacheAccessor extends ObjectCacheAccessor<String> {

    public StringCacheAccessor(Context ctx, String userName, String... path) {
        super(ctx, userName, path);
    }

    public StringCacheAccessor(Context ctx, String userName, List<String> path) {
        super(ctx, userName, path);
    }

    public StringCacheAccessor(Context ctx, List<String> path) {
        super(ctx, path);
    }

    @Override
    protected boolean _save(String s) {
        File cacheFile = new File(getCacheDir(), String.valueOf(onCreateId(s)));
        return FileUtil.writeFile(cacheFile, s);
    }

    @Override
    protected void checkClass(String s) {
        super.checkClass(s);
    }

    @Override
    public String getCacheById(long id) {
        String cache = null;
        // Same lookup as the base class: a missing file gives null, and a read failure is printed
        // and gives null.
        File cacheFile = new File(getCacheDir(), String.valueOf(id));
        if (cacheFile.exists()) {
            try {
                cache = FileUtil.readString(cacheFile);
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cache;
    }
}
