/*
 * Abstract supplier that RequestBuilder.build asks for each NetworkRequest it configures.
 */
package com.sysavel.android.common.network;

public abstract class Factory {
    /**
     * 创建网络请求实现
     *
     * @return 网络请求
     */
    public abstract NetworkRequest generateRequest();
}
