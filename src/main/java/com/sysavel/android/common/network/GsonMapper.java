/*
 * Mapper that decodes the body bytes into a string with the given charset and parses that string
 * as JSON into the Type given at construction, using Gson.
 */
package com.sysavel.android.common.network;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class GsonMapper<T> implements Mapper<T> {

    Gson gson;
    private Type type;

    public GsonMapper(Type type) {
        gson = new Gson();
        this.type = type;
    }

    @Override
    public T map(byte[] body, Charset charset) {
        String data = new String(body, charset);
        return gson.fromJson(data, type);
    }
}
