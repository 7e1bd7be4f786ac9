/*
 * Holds the outcome of a NetworkRequest: the status code, headers, charset and raw body bytes,
 * filled in by the request implementation. The body string is decoded from the bytes with that
 * charset on first access and then cached. map() hands the body plus the charset to a Mapper to
 * build a typed result.
 */
package com.sysavel.android.common.network;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class Response {

    private NetworkRequest networkRequest;
    private int code;
    private Header header;
    private Charset charset;
    private String bodyString;
    private byte[] body;

    public Response(NetworkRequest request, Header header, int code, Charset charset) {
        this.networkRequest = request;
        this.header = header;
        this.code = code;
        this.charset = charset;
    }

    public int code() {
        return code;
    }

    public boolean isSuccess() {
        // Only 2xx codes count as success, so 204 passes while 304 does not.
        return code >= 200 && code < 300;
    }

    protected void body(byte[] body) {
        this.body = body;
    }

    protected void stringBody(String body) {
        this.bodyString = body;
    }

    public Header getHeader() {
        return header;
    }

    public Charset getCharset() {
        return charset;
    }

    public String getBodyString() throws UnsupportedEncodingException {
        if (bodyString == null) {
            // Decoded once and cached. A string set earlier through stringBody takes precedence
            // over the bytes.
            bodyString = new String(getRawByte(), getCharset());
        }
        return bodyString;
    }

    public byte[] getRawByte() {
        return body;
    }

    /**
     * 映射成结构化数据
     *
     * @param mapper 映射规则
     * @param <T>    数据类型
     * @return 结构数据
     */
    public <T> T map(Mapper<T> mapper) {
        try {
            // Re-encodes the string from getBodyString, so a body set through stringBody is what
            // the mapper sees; the catch hands over the raw bytes instead.
            return mapper.map(getBodyString().getBytes(charset), charset);
        } catch (UnsupportedEncodingException e) {
            return mapper.map(body, charset);
        }
    }

    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", header=" + header +
                ", charset=" + charset +
                '}';
    }
}
