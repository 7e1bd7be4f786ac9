/*
 * Performs a blocking HTTP exchange with OkHttp and converts the outcome into the module's own
 * Response. Headers are added first, then the method decides the request's shape: GET appends
 * fields to the URL query, while PATCH, PUT, DELETE and POST send fields and files as a multipart
 * form body. After the call, the response headers are flattened into a name/value array for
 * Header. The charset is taken from the body's content type, and the body bytes are read fully
 * into memory.
 */
package com.sysavel.android.common.network;

import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

public class OkHttpRequest extends NetworkRequest {
    public static final String GET = "GET";
    public static final String PATCH = "PATCH";
    public static final String PUT = "PUT";
    public static final String POST = "POST";
    public static final String DELETE = "DELETE";
    private OkHttpClient okHttpClient;

    public OkHttpRequest(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public Response request(String method, String url, Map<String, String> head, Map<String, File> files, Map<String, String> fields) throws IOException {
        Request.Builder requestBuilder = new Request.Builder();
        //设置请求头
        if (head != null) {
            // The source map holds one value per name, so each name gets exactly one addHeader
            // call.
            Iterator<String> headIterator = head.keySet().iterator();
            while (headIterator.hasNext()) {
                String key = headIterator.next();
                String value = head.get(key);
                requestBuilder.addHeader(key, value);
            }
        }
        // A String switch compares with equals, so a null method throws NullPointerException. A
        // method outside the five listed leaves the builder without a URL, and
        // requestBuilder.build() then throws IllegalStateException.
        switch (method) {
            case GET: {
                // HttpUrl.parse returns null for a URL it cannot parse, so a malformed url throws
                // NullPointerException here. Files are not used for GET.
                HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
                //追加参数
                if (fields != null) {
                    Iterator<String> fieldIterator = fields.keySet().iterator();
                    while (fieldIterator.hasNext()) {
                        String key = fieldIterator.next();
                        String value = fields.get(key);
                        httpBuilder.addEncodedQueryParameter(key, value);
                    }
                }
                requestBuilder.url(httpBuilder.build());
                requestBuilder.get();
                break;
            }
            case PATCH:
            case PUT:
            case DELETE:
            case POST: {
                // MultipartBody.Builder.build throws IllegalStateException when no part was added,
                // so these methods need at least one field or file.
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                bodyBuilder.setType(MultipartBody.FORM);
                if (fields != null) {
                    Iterator<String> fieldIterator = fields.keySet().iterator();
                    while (fieldIterator.hasNext()) {
                        String key = fieldIterator.next();
                        String value = fields.get(key);
                        bodyBuilder.addFormDataPart(key, value);
                    }
                }

                if (files != null) {
                    Iterator<String> fileIterator = files.keySet().iterator();
                    while (fileIterator.hasNext()) {
                        String key = fileIterator.next();
                        File value = files.get(key);
                        // Each file part carries the file's name as its filename.
                        // MediaType.parse("") yields null, so the part is sent without a
                        // Content-Type, and the file is read only when the body is written.
                        bodyBuilder.addFormDataPart(key, value.getName(), RequestBody.create(MediaType.parse(""), value));
                    }
                }
                // Unlike GET, the URL is used as given here, so fields never reach the query
                // string.
                requestBuilder.method(method, bodyBuilder.build());
                requestBuilder.url(url);
                break;
            }
        }
        Call call = okHttpClient.newCall(requestBuilder.build());
        // execute blocks until the response headers arrive. Non-2xx status codes are returned, not
        // thrown; only I/O failures raise IOException.
        okhttp3.Response okResponse = call.execute();
        Map<String, List<String>> okHeader = okResponse.headers().toMultimap();
        List<Pair<String, String>> headers = new ArrayList<>();
        // toMultimap groups values by name, so a name carrying two values yields two separate
        // pairs.
        for (Map.Entry<String, List<String>> entry : okHeader.entrySet()) {
            for (int q = 0; q < entry.getValue().size(); q++) {
                headers.add(new Pair<>(entry.getKey(), entry.getValue().get(q)));
            }
        }
        //转换为数组
        String[] nameAndValue = new String[headers.size() * 2];
        // Name goes at the even index and value at the next odd index, so two headers become [n0,
        // v0, n1, v1].
        for (int i = 0; i < headers.size(); i++) {
            Pair<String, String> pair = headers.get(i);
            nameAndValue[i * 2] = pair.first;
            nameAndValue[i * 2 + 1] = pair.second;
        }
        //组装header
        Header header = new Header(nameAndValue);
        MediaType type = okResponse.body().contentType();
        // Falls back to UTF-8 when the body has no content type, or when its content type has no
        // charset parameter.
        Charset charset = type == null ? Util.UTF_8 : type.charset(Util.UTF_8);
        Response response = new Response(this, header, okResponse.code(), charset);
        //设置返回body
        response.body(okResponse.body().bytes());
        return response;
    }
}
