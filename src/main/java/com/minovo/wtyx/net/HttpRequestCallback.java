/*
 * Receives a request's body text on success or a message on failure.
 */
package com.minovo.wtyx.net;

/**
 * 网络请求的回调函数
 * 
 */

public interface  HttpRequestCallback {
    public void onSuccess(String jsonString);

    public void onFailure(String msg);
}
