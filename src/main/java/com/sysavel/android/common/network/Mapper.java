package com.sysavel.android.common.network;

import java.nio.charset.Charset;

/**
 * Implementations get raw bytes plus the response charset, not already decoded text.
 */
public interface Mapper<T> {

    /**
     * 映射返回数据到特定结构
     *
     * @param body    原始字节数组
     * @param charset 编码
     * @return T
     */
    T map(byte[] body, Charset charset);
}
