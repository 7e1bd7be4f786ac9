/*
 * File helpers for app cache storage. They create image and object cache files under the external
 * cache directory, save and read serialized objects by name in whichever cache directory is
 * available, and recursively delete cached files. getCacheDir supplies the directory for both save
 * and cache, so cache finds a value written by save only while the same directory is chosen.
 */
package com.sysavel.android.common.cache;

import android.content.Context;
import android.util.Log;

import com.sysavel.android.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * 缓存管理器. 专注于管理
 */
public class CacheManager {

    private static final String TAG = "CacheManager";
    public static final String IMAGE = "image"; // 图片缓存文件夹

    /**
     * 创建图片缓存文件存储文件，主要用于拍照后存储拍照后的图片。
     * @param context 上下文
     * @return 图片缓存存储文件
     */
    public static File createImageCacheFile(Context context) {
        // The returned file is only a path named by the current millisecond and is not created
        // here, so two calls in the same millisecond get the same name.
        File file;
        file = new File(context.getExternalCacheDir(), IMAGE);
        if (file.exists() && file.isDirectory()) {
            file = new File(file, String.valueOf(System.currentTimeMillis()));
        } else {
            // Creates the image folder on first use before naming a file inside it.
            file.mkdirs();
            file = new File(file, String.valueOf(System.currentTimeMillis()));
        }
        return file;
    }
    /**
     * 创建对象缓存文件。
     * @param context 上下文
     * @param rootName 文件夹名字
     * @param cacheName 文件名字
     * @return 缓存文件
     */
    public static File createObjCacheFile(Context context, String rootName, String cacheName) {
        File file;
        file = new File(context.getExternalCacheDir(), rootName);
        if (file.exists() && file.isDirectory()) {
            file = new File(file, cacheName);
        } else {
            file.mkdirs();
            file = new File(file, cacheName);
            // The empty file is created only on this branch, when the folder had to be made; if
            // the folder already existed, the returned file may not exist yet.
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 保存数据到缓存文件
     * @param context 上下文
     * @param cacheName 缓存名字
     * @param value 数据
     */
    public static void save(Context context, String cacheName, Object value) {
        File dir = getCacheDir(context);
        File cache = new File(dir, cacheName);
        FileUtil.writeFile(cache, value);
    }

    /**
     * 缓存数据
     * @param context 上下文
     * @param cacheName 缓存名字
     * @return 缓存数据，读取失败时为null
     */
    public static Object cache(Context context, String cacheName) {
        File dir = getCacheDir(context);
        File cache = new File(dir, cacheName);
        Object cacheObj;
        try {
            cacheObj = FileUtil.readObject(cache);
        } catch (IOException | ClassNotFoundException e) {
            // Any read or class-resolution failure is reported as null, so callers cannot tell an
            // absent cache from an unreadable one.
            cacheObj = null;
        }
        return cacheObj;
    }

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // Falls back to the internal cache when external storage gives no usable cache directory,
        // for example when shared storage is not available.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            dir = context.getCacheDir();
        }
        return dir;
    }


    /**
     * 清理缓存。清空应用内部和外部缓存目录中的所有文件。
     * @param context 上下文
     * @return 清空的缓存文件的数量
     */
    public static int clean(Context context) {
        File internalCache = context.getCacheDir();
        File externalCache = context.getExternalCacheDir();
        // Each tree is counted from zero and the totals are added: 3 deleted internal files and 2
        // external ones give 5. Only regular files are deleted and counted, so subfolders remain
        // as empty folders.
        int count = cleanCache(internalCache, 0) + cleanCache(externalCache, 0);

        Log.i(TAG, "清空" + count + "个缓存文件");
        return count;
    }

    /**
     * Carries the running total through the recursion: each call returns the count it was given
     * plus the files it deleted beneath cacheDirectory. A null or non-directory argument returns
     * count unchanged, and a file that fails to delete is not counted.
     */
    private static int cleanCache(File cacheDirectory, int count) {
        if (cacheDirectory != null) {
            if (!cacheDirectory.isDirectory()) return count;
            File[] files = cacheDirectory.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file.isDirectory()) {
                        count = cleanCache(file, count);
                    } else {
                        boolean hasDelete = file.delete();
                        if (hasDelete) {
                            count += 1;
                        }
                    }
                }
            }
        }
        return count;
    }
}
