/*
 * Wraps one OkHttp client to send asynchronous GET, POST, PUT and DELETE requests and hands each
 * result to an HttpRequestCallback on the thread of the Handler created in the constructor. Each
 * public request method builds a URL or body and funnels into execute, which merges headers, picks
 * the HTTP method by int code, enqueues the call and returns it so callers can cancel it.
 * Responses with status exactly 200 go to onSuccess; other responses and transport errors go to
 * onFailure, both posted through mDelivery. getInstance lazily creates a shared instance, though
 * the public constructor also allows separate ones.
 */
package com.minovo.wtyx.net;

import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp工具类
 */

public class OKHttpUtil {
    /**
     * These codes are used only as switch selectors in execute; any other value makes execute
     * return null without sending anything.
     */
    public static final int GET = 0x0000;// 等同于HTTP GET方法
    public static final int POST = 0x0001;// 等同于HTTP POST方法
    public static final int DELETE = 0x0002;// 等同于HTTP DELETE方法
    public static final int PUT = 0x0003;// 等同于HTTP PUT方法

    private OkHttpClient mOkHttpClient;

    private Handler mDelivery;

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile OKHttpUtil instance;

    public static final MediaType jsonContentType = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType fileContentType = MediaType.parse("application/octet-stream");

    public static OKHttpUtil getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the lock
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (OKHttpUtil.class) {
                if (instance == null) {
                    instance = new OKHttpUtil();
                }
            }
        }
        return instance;
    }

    public OKHttpUtil() {
        // The 30-second connect and read timeouts apply to every request from this client,
        // including the copy built in postNoRetry.
        mOkHttpClient =
                new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS).build();
        // A no-argument Handler binds to the Looper of the constructing thread, so that thread
        // must have one, and every callback later runs on it.
        mDelivery = new Handler();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    // 取消网络访问
    public void cancelTag(Object tag) {
        // Both queued and running calls are scanned because a matching call may be in either
        // state; tag must not be null, since equals is called on it.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        // Cancelling makes OkHttp report the call through onFailure, which execute forwards to the
        // callback's onFailure.
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 异步Get请求
     * 
     * @param url
     * @param callback
     */
    public Call get(String url, final boolean showLoad, final HttpRequestCallback callback) {
        // With null params and head, the URL is sent unchanged and only the base headers are
        // added.
        return get(url, null, null, showLoad, callback);
    }

    /**
     * 异步的Get请求
     * 
     * @param url
     * @param params
     * @param callback
     */
    public Call get(String url, Map<String, String> params, Map<String, String> head,
            final boolean showLoad, final HttpRequestCallback callback) {
        // Parameters go into the query string before execute; GET sends no body.
        return execute(addQueryForUrl(url, params), GET, null, head, showLoad, mOkHttpClient,
                callback);
    }

    /**
     * 异步的POST请求
     * 
     * @param url
     * @param postBody
     * @param callback
     */
    public Call post(String url, String postBody, final boolean showLoad,
            final HttpRequestCallback callback) {
        return post(url, postBody, null, showLoad, callback);
    }

    /**
     * 异步的POST请求
     * 
     * @param url
     * @param postString
     * @param callback
     */
    public Call post(String url, String postString, Map<String, String> head, final boolean showLoad,
                     final HttpRequestCallback callback) {
        // The string is sent as-is with a JSON UTF-8 content type; it is not checked to be valid
        // JSON.
        return execute(url, POST, RequestBody.create(jsonContentType, postString), head, showLoad,
                mOkHttpClient, callback);
    }

    /**
     * 异步的POST请求(不支持重试)
     * 
     * @param url
     * @param postString
     * @param callback
     */
    public Call postNoRetry(String url, String postString,
            Map<String, String> head, final boolean showLoad, final HttpRequestCallback callback) {
        // newBuilder keeps the timeouts and shares the dispatcher and connection pool, so
        // cancelTag still finds these calls, but OkHttp will not silently retry after a connection
        // failure; a new client object is built on every call.
        OkHttpClient client =
                mOkHttpClient.newBuilder().retryOnConnectionFailure(false).build();
        return execute(url, POST, RequestBody.create(jsonContentType, postString), head, showLoad,
                client, callback);
    }

    /**
     * 异步的POST上传文件请求
     * 
     * @param url
     * @param postFile
     * @param callback
     */
    public Call postFile(String url, File postFile, final boolean showLoad,
            final HttpRequestCallback callback) {
        return postFile(url, postFile, null, showLoad, callback);

    }

    /**
     * 异步的POST上传文件请求
     * 
     * @param url
     * @param postFile
     * @param head
     * @param callback
     */
    public Call postFile(String url, File postFile, Map<String, String> head, final boolean showLoad,
            final HttpRequestCallback callback) {
        // The file is sent as a single raw octet-stream body, not as a multipart form.
        return execute(url, POST, RequestBody.create(fileContentType, postFile), head,
                showLoad, mOkHttpClient, callback);

    }

    /**
     * POST的请求参数，构造RequestBody
     * 
     * @param url
     * @param forms
     * @param callback
     */
    public Call postForm(String url, Map<String, String> forms,
            final boolean showLoad, final HttpRequestCallback callback) {
        return postForm(url, forms, null, showLoad, callback);
    }

    /**
     * POST的请求参数，构造RequestBody
     * 
     * @param url
     * @param forms
     * @param head
     * @param callback
     */
    public Call postForm(String url, Map<String, String> forms,
            Map<String, String> head, final boolean showLoad, final HttpRequestCallback callback) {

        // A null or empty forms map yields an empty form body, which is still posted.
        FormBody.Builder requestbuilder = new FormBody.Builder();
        if (forms != null) {
            for (Entry<String, String> entry : forms.entrySet()) {
                requestbuilder.add(entry.getKey(), entry.getValue());
            }

        }
        return execute(url, POST, requestbuilder.build(), head, showLoad,
                mOkHttpClient, callback);
    }

    /**
     * 异步的DELETE请求
     * 
     * @param url
     * @param params
     * @param callback
     */
    public Call delete(String url,
            Map<String, String> params, Map<String, String> head,
            final boolean showLoad, final HttpRequestCallback callback) {
        // With a null body, execute sends a bodiless DELETE, and params travel only in the query
        // string.
        return execute(addQueryForUrl(url, params), DELETE, null, head, showLoad,
                mOkHttpClient, callback);
    }

    /**
     * 异步的DELETE请求
     * 
     * @param url
     * @param postBody
     * @param callback
     */
    public Call deleteBody(String url, String postBody,
            Map<String, String> head, final boolean showLoad,
            final HttpRequestCallback callback) {
        return execute(url, DELETE,
                RequestBody.create(jsonContentType, postBody), head, showLoad,
                mOkHttpClient, callback);

    }

    /**
     * 异步的PUT请求
     * 
     * @param url
     * @param params
     * @param callback
     */
    public Call put(String url, Map<String, String> params, Map<String, String> head,
            final boolean showLoad, final HttpRequestCallback callback) {
        // Params go into the query string; execute then substitutes a zero-length body, because
        // OkHttp requires a body for PUT.
        return execute(addQueryForUrl(url, params), PUT, null, head, showLoad,
                mOkHttpClient, callback);
    }

    /**
     * 异步的PUT请求
     * 
     * @param url
     * @param postBody
     * @param callback
     */

    public Call putBody(String url, String postBody, Map<String, String> head,
            final boolean showLoad, final HttpRequestCallback callback) {
        return execute(url, PUT, RequestBody.create(jsonContentType, postBody),
                head, showLoad, mOkHttpClient, callback);

    }

    /**
     * 请求的发起
     * 
     * @param url
     * @param callback
     */
    public Call execute(String url, int methodType, RequestBody requestBody,
            Map<String, String> head, final boolean showLoad, OkHttpClient mOkHttpClient, final HttpRequestCallback callback) {
        Call call = null;
        // Request.Builder.url throws IllegalArgumentException for a string that is not a valid
        // http or https URL, before anything is enqueued.
        Request.Builder requestBuilder = new Request.Builder().url(url);
        if (head == null) {
            head = getBaseHead();
        } else {
            // putAll writes the base headers into the caller's own map, so a caller key that
            // matches a base key is replaced and the caller sees the change afterwards; with the
            // empty map getBaseHead returns, nothing is added.
            head.putAll(getBaseHead());
        }

        if (head != null) {
            for (Entry<String, String> entry : head.entrySet()) {
                // addHeader appends rather than replaces, but map keys are unique, so each name is
                // sent once from this loop.
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        switch (methodType) {
            case GET:
                requestBuilder.get();
                break;
            case PUT:
                if (requestBody != null)
                    requestBuilder.put(requestBody);
                else
                    requestBuilder.put(RequestBody.create(null, new byte[0]));
                break;
            case POST:
                if (requestBody != null)
                    requestBuilder.post(requestBody);
                break;
            case DELETE:
                if (requestBody != null)
                    requestBuilder.delete(requestBody);
                else
                    requestBuilder.delete();
                break;

            // An unknown method code returns null without building or sending a request, and the
            // callback is never invoked.
            default:
                return call;
        }
        Request request = requestBuilder.build();
        call = mOkHttpClient.newCall(request);
        // enqueue returns at once, and the Callback below runs on an OkHttp dispatcher thread, not
        // the caller's thread.
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call arg0, Response response)
                    throws IOException {
                // isSuccessful already covers 200 to 299; the extra check narrows success to
                // exactly 200, so a 204 reply goes to onFailure with its body text.
                if (response.isSuccessful() && response.code() == 200) {
                    // string() reads and closes the whole body here on the background thread, so
                    // only the finished String is passed to the Handler.
                    sendSuccessCallBack(response.body().string(), callback,
                            showLoad);
                } else {
                    sendFailureCallBack(response.body().string(), callback,
                            showLoad);
                }
            }

            @Override
            public void onFailure(Call arg0, IOException exception) {
                // getMessage may be null, in which case the callback's onFailure receives null.
                sendFailureCallBack(exception.getMessage(), callback, showLoad);
            }
        });
        return call;
    }

    /**
     * 结果的统一处理
     * 
     * @param jsonstring
     * @param callback
     */
    protected void sendSuccessCallBack(final String jsonstring,
            final HttpRequestCallback callback, final boolean showLoad) {
        // Posting to mDelivery moves the callback onto the Handler's thread, so callback code may
        // touch objects bound to that thread.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(jsonstring);
            }
        });

    }

    /**
     * 错误处理的统一处理
     * 
     * @param jsonstring
     * @param callback
     */
    protected void sendFailureCallBack(final String jsonstring,
            final HttpRequestCallback callback, final boolean showLoad) {
        // Failure results take the same Handler route as successes, so both arrive on the same
        // thread in posting order.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(jsonstring);
            }
        });
    }

    /**
     * 拼接URL与参数
     * 
     * @param url
     * @param params
     * @return
     */
    public String addQueryForUrl(String url, Map<String, String> params) {
        if (params != null) {
            if (!url.contains("?")) {
                url += "?";
            }

            for (Entry<String, String> entry : params.entrySet()) {
                // A separator is added only when the URL doesn't already end with ? or &, so "a?"
                // and "a?x=1&" both take the next pair directly.
                if (!url.endsWith("?") && !url.endsWith("&")) {
                    url += "&";
                }
                // Keys and values are URL-encoded as UTF-8. Order follows the map's iteration
                // order.
                url += String.format("%s=%s", Uri.encode(entry.getKey()), Uri.encode(entry.getValue()));
            }
        }

        return url;
    }

    /**
     * 添加公用的Http Head
     * 
     */
    public Map<String, String> getBaseHead() {
        // A fresh map is returned on every call, so execute can adopt it as the header map without
        // affecting later requests.
        Map<String, String> heads = new HashMap<String, String>();
        return heads;
    }

}
