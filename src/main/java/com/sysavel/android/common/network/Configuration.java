/*
 * Holds the Factory that NetworkClient uses to create requests; the constructor eagerly builds an
 * OkHttpFactory with a 10,000 ms connect timeout, which factory() can replace.
 */
package com.sysavel.android.common.network;

public class Configuration {

    private Factory factory;

    private long timeout = 10_000;

    public Configuration() {
        getFactory();
    }

    protected Factory getFactory() {
        if (factory == null) {
            factory = new OkHttpFactory(timeout);
        }
        return factory;
    }

    public Configuration factory(Factory factory) {
        this.factory = factory;
        return this;
    }
}
