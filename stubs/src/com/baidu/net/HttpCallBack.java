package com.baidu.net;

// Stands in for the network library's request listener (com.baidu.net).

import org.apache.http.HttpResponse;

import unnamed.BaseHttpTask;

/**
 * Hears how one HTTP exchange of a task ends: the raw response on success, the kind of failure
 * otherwise. onStart and onCancel are optional.
 */
public interface HttpCallBack {

    /** How a request failed; NO_EXCEPTION travels with a success. */
    enum EXCEPTION_TYPE {
        NO_EXCEPTION, NET_EXCEPTION, PARSE_EXCEPTION, SERVER_EXCEPTION, IO_EXCEPTION,
        FILE_NOT_FOUND_EXCEPITON, UNKNOW_EXCEPTION
    }

    default void onStart() {
    }

    void onSuccess(BaseHttpTask task, HttpResponse response);

    void onException(BaseHttpTask task, EXCEPTION_TYPE type, Exception e);

    default void onCancel() {
    }
}
