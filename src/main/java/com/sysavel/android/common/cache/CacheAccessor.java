package com.sysavel.android.common.cache;

import java.util.Collection;
import java.util.List;

/**
 * 缓存对象, 存取器
 */

public abstract class CacheAccessor<T> {

    /**
     * 根据id查询缓存
     * @param id 存储路径，数据库参数id
     * @return 缓存
     */
    public abstract T getCacheById(long id);

    /**
     * 批量获取缓存
     * @param ids id
     * @return 缓存集合
     */
    public abstract List<T> getCacheByIds(Number... ids);

    /**
     * 缓存保存缓存。
     * @param t 被缓存的类
     * @return 是否成功
     */
    public abstract boolean save(T t);

    /**
     * 批量保存。
     * @param collection 待缓存集合
     * @return 成功保存总数
     */
    public abstract int saveAll(Collection<T> collection);
}
