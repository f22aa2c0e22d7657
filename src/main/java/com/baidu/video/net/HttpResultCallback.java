package com.baidu.video.net;

/** Hears the text a plain GET (HttpRequestWorker) brought back. */
public interface HttpResultCallback {

    enum HttpDownloaderResult {
        eSuccessful, eFailed
    }

    /** finalUrl is the URL that was asked for; content is "" on failure. */
    void onResponse(HttpDownloaderResult result, String finalUrl, String content);
}
