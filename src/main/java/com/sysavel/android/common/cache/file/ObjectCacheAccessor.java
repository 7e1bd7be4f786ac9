/*
 * File-backed cache that stores each object as its own file in a per-user folder tree under the
 * app cache directory. The constructor builds and creates the folder
 * <cache>/data/<userName>/<path...>, and every read and write then resolves a file by its numeric
 * name inside that folder. save checks that the object is Serializable and writes it under the
 * number from onCreateId, while getCacheById reads the file named by the given id. A subclass that
 * overrides onCreateId therefore decides which id each saved object is stored under.
 */
package com.sysavel.android.common.cache.file;

import android.content.Context;

import com.sysavel.android.common.cache.CacheAccessor;
import com.sysavel.android.common.cache.CacheManager;
import com.sysavel.android.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 可以通过路径. 修改缓存对象读取存储的位置的缓存存取器
 *
 * @param <T>
 */

public class ObjectCacheAccessor<T> extends CacheAccessor<T> {

    private static final String ROOT = "data";

    public static final String COMMON_USER_NAME = "all";

    /**
     * Set once by the constructor and not changed afterwards.
     */
    private File mCacheDir = null;

    public File getCacheDir() {
        return mCacheDir;
    }

    /**
     * @param ctx      上下文
     * @param userName 用户名, 不同的用户的缓存 ,不一样
     * @param path     数组，文件夹路径
     */
    public ObjectCacheAccessor(Context ctx, String userName, String... path) {
        this(ctx, userName, Arrays.asList(path));
    }

    /**
     * Example: userName "all" with path ["news","list"] gives <cache>/data/all/news/list; a null
     * path list adds no levels and leaves the folder at <cache>/data/<userName>.
     */
    public ObjectCacheAccessor(Context ctx, String userName, List<String> path) {
        File root = new File(CacheManager.getCacheDir(ctx), ROOT);
        File dir = new File(root, userName);
        int pathSize = path == null ? 0 : path.size();
        for (int i = 0; i < pathSize; i++) {
            String pathElement = path.get(i);
            dir = new File(dir, pathElement);
        }
        mCacheDir = dir;
        if (!mCacheDir.exists()) {
            boolean hasCreated = mCacheDir.mkdirs();
            // Throwing here keeps an accessor from being built over a folder that could not be
            // made.
            if (!hasCreated) throw new RuntimeException(String.format("缓存文件夹%s无法被创建", mCacheDir.getAbsoluteFile()));
        }
    }

    /**
     * 缓存文件存储在缓存父目录/data/all/路径
     *
     * @param ctx  上下文
     * @param path 文件路径
     */
    public ObjectCacheAccessor(Context ctx, List<String> path) {
        this(ctx, COMMON_USER_NAME, path);
    }

    @Override
    public List<T> getCacheByIds(Number... ids) {
        List<T> tList = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            // Each id is read through its long value, whatever Number type boxes it. Missing or
            // unreadable entries are skipped, so the result can be shorter than ids.
            long id = ids[i].longValue();
            T t = getCacheById(id);
            if (t != null) tList.add(t);
        }
        return tList;
    }

    /**
     * 根据id获取缓存
     *
     * @param id 文件名
     * @return 缓存
     */
    @Override
    public T getCacheById(long id) {
        T cache = null;
        File cacheFile = new File(getCacheDir(), String.valueOf(id));
        // A missing file gives null without an exception, and a read or deserialization failure is
        // printed and also gives null. The cast is unchecked, so the stored type is not checked
        // here.
        if (cacheFile.exists()) {
            try {
                cache = (T) FileUtil.readObject(cacheFile);
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cache;
    }

    /**
     * 存储单个缓存
     *
     * @param t 缓存
     * @return 是否存储成功
     */
    @Override
    public boolean save(T t) {
        // A null value also fails the instanceof test in checkClass, so saving null throws.
        checkClass(t);
        return _save(t);
    }

    /**
     * Items are saved one at a time; a null or non-Serializable item throws from checkClass and
     * ends the loop, and items saved before it stay written. Only writes that FileUtil reports as
     * successful are counted.
     */
    @Override
    public int saveAll(Collection<T> collection) {
        int saveCount = 0;
        if (collection == null) return saveCount;
        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            boolean successSave = save(item);
            if (successSave) {
                saveCount++;
            }
        }
        return saveCount;
    }

    /**
     * 为缓存创建一个name
     *
     * @param t 缓存
     * @return name
     */
    public long onCreateId(T t) {
        return 0;
    }

    protected void checkClass(T t) {
        if (!(t instanceof Serializable)) {
            throw new UnsupportedOperationException("缓存数据必须实现Serializable接口");
        }
    }

    /**
     * The file name is the decimal form of onCreateId(t), the same form getCacheById builds from
     * an id.
     */
    protected boolean _save(T t) {
        File cacheFile = new File(getCacheDir(), String.valueOf(onCreateId(t)));
        return FileUtil.writeFile(cacheFile, t);
    }


}
