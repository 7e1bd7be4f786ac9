/*
 * Base for one configured HTTP call. The builder fills in the method, URL, headers, text fields
 * and files through the protected setters, and subclasses implement request(...) to perform the
 * exchange. execute() runs it synchronously on the caller's thread. request() wraps that in a
 * deferred Observable, and execute(callback) subscribes to it on a new thread and delivers the
 * result or error through a Handler.
 */
package com.sysavel.android.common.network;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.HandlerScheduler;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public abstract class NetworkRequest {
    public static final String GET = "GET";
    public static final String PATCH = "PATCH";
    public static final String PUT = "PUT";
    public static final String POST = "POST";
    public static final String DELETE = "DELETE";
    private String method;
    private String url;
    private Map<String, String> head, fields;
    private Map<String, File> files;

    public String getMethod() {
        return method;
    }

    protected void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    protected void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHead() {
        return head;
    }

    protected void setHead(Map<String, String> head) {
        this.head = head;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    protected void setFields(Map<String, String> fields) {
        this.fields = fields;
    }

    protected void setFiles(Map<String, File> files) {
        this.files = files;
    }

    /**
     * 实现get，post等交互
     *
     * @param method 方法
     * @param url    地址
     * @param head   请求头
     * @param files  文件字段
     * @param fields 文本字段
     * @return 服务端返回对象
     * @throws IOException
     */
    public abstract Response request(String method, String url, Map<String, String> head, Map<String, File> files, Map<String, String> fields) throws IOException;

    /**
     * 同步执行请求
     *
     * @return 服务端响应
     * @throws IOException
     */
    public Response execute() throws IOException {
        // Files have no getter, so subclasses see them only through this argument.
        return request(method, url, head, files, fields);
    }

    /**
     * 异步执行请求
     *
     * @param callback 回调
     */
    public void execute(final RequestCallback callback) {
        // new Handler() binds to the calling thread's Looper, so the callback form must be called
        // from a thread that has one; the callbacks then run there while the network work runs on
        // a fresh thread.
        request().observeOn(HandlerScheduler.from(new Handler()))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Response>() {
                    @Override
                    public void call(Response response) {
                        callback.onResult(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onError(throwable);
                    }
                });
    }

    /**
     * 异步执行请求
     *
     * @return 响应
     */
    public Observable<Response> request() {
        // defer postpones the blocking call until subscription, so the I/O runs on whatever
        // scheduler subscribeOn chooses, and each new subscription sends the request again.
        return Observable.defer(new Func0<Observable<Response>>() {
            @Override
            public Observable<Response> call() {
                try {
                    Response response = execute();
                    return Observable.just(response);
                } catch (IOException e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Both methods run on the thread whose Looper backed the Handler in execute(callback); one
     * execution ends in either onResult or onError.
     */
    public interface RequestCallback {
        void onResult(Response response);

        void onError(Throwable t);
    }
}
