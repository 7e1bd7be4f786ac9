/*
 * Entry point for building HTTP requests. Each newRequest() call returns a fresh inner
 * RequestBuilder, which collects the method, URL, headers, text fields and file fields. build()
 * then asks the enclosing client's Configuration for its Factory, obtains a NetworkRequest from it
 * and copies the collected values in. The builder is an inner class, so it reads that
 * configuration directly. Without an explicit Configuration, the default one backs requests with
 * OkHttp.
 */
package com.sysavel.android.common.network;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NetworkClient {

    private Configuration configuration;

    public NetworkClient(Configuration configuration) {
        this.configuration = configuration;
    }

    public NetworkClient() {
        this(new Configuration());
    }

    public RequestBuilder newRequest() {
        return new RequestBuilder();
    }


    /**
     * Each field, file or header key holds one value, so putting the same key again replaces the
     * earlier value, even across fieldString and fieldInt.
     */
    public class RequestBuilder {

        //参数
        private Map<String, File> files = new HashMap<>();
        private Map<String, String> kv = new HashMap<>();
        private Map<String, String> headers = new HashMap<>();
        private String method;
        private String url;


        public RequestBuilder method(String method) {
            this.method = method;
            return this;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder fieldFile(String key, File value) {
            files.put(key, value);
            return this;
        }

        public RequestBuilder fieldString(String key, String value) {
            kv.put(key, value);
            return this;
        }

        /**
         * Numbers are stored as their String.valueOf text, for example 42 becomes "42" and 1.5f
         * becomes "1.5", so they share the kv map with string fields.
         */
        public RequestBuilder fieldInt(String key, int value) {
            kv.put(key, String.valueOf(value));
            return this;
        }

        public RequestBuilder fieldLong(String key, long value) {
            kv.put(key, String.valueOf(value));
            return this;
        }

        public RequestBuilder fieldDouble(String key, double value) {
            kv.put(key, String.valueOf(value));
            return this;
        }

        public RequestBuilder fieldFloat(String key, float value) {
            kv.put(key, String.valueOf(value));
            return this;
        }

        public RequestBuilder fields(Map<String, String> fields) {
            kv.putAll(fields);
            return this;
        }

        public RequestBuilder head(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /**
         * 创建网络请求
         *
         * @return 网络请求
         */
        public NetworkRequest build() {
            NetworkRequest networkRequest = configuration.getFactory().generateRequest();
            networkRequest.setUrl(url);
            // The maps are handed over as they are, not copied, so further calls on this builder
            // after build also change the built request's fields, files and headers.
            networkRequest.setFields(kv);
            networkRequest.setFiles(files);
            // A missing method defaults to GET, which in OkHttpRequest sends fields as query
            // parameters and ignores files.
            networkRequest.setMethod(method == null ? NetworkRequest.GET : method);
            networkRequest.setHead(headers);
            return networkRequest;
        }
    }

}
