package com.baidu.video.sniffer;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.CancelReceiver;
import unnamed.LocalSnifferCallback;
import unnamed.LogUtils;
import unnamed.LocalSnifferPageListener;
import unnamed.SnifferChromeClient;
import unnamed.SnifferHandler;
import unnamed.SnifferJsBridge;
import unnamed.SnifferWebViewClient;
import unnamed.WebViewUtils;

/**
 * Finds the video of a page in a hidden WebView (LocalSnifferImpl starts it): the page is loaded,
 * after each page finished the site script runs in it every two seconds until it hands a video URL
 * to the bridge, and the result goes back once through the Messenger as "LocalSnifferResult". A
 * cancel broadcast or the time running out ends it without a result.
 */
public class LocalSnifferActivity extends BaseActivity {

    private static final String TAG = "LocalSnifferActivity";

    /** How long the page has to give up its video. */
    private static final long TIMEOUT = 20 * 1000L;

    /** The name the site script calls the bridge by. */
    private static final String BRIDGE = "sniffer";

    /**
     * The site script: the source of the page's first video element, handed to the bridge with
     * the page's URL ($currentUrl$).
     */
    private static final String SITE_JS = "(function(){" + BRIDGE + ".setRunning(true);"
            + "try{var v=document.getElementsByTagName('video'),u='';"
            + "for(var i=0;i<v.length&&!u;i++){u=v[i].currentSrc||v[i].src;"
            + "var s=v[i].getElementsByTagName('source');if(!u&&s.length){u=s[0].src;}}"
            + "if(u){" + BRIDGE + ".callback('$currentUrl$',u);}"
            + "}catch(e){" + BRIDGE + ".error(String(e));}"
            + BRIDGE + ".setRunning(false);})();";

    public WebView mWebView;
    public SnifferHandler mHandler;
    public LocalSnifferPageListener mCallback;
    /** Set by the script through the bridge, from the WebView's thread. */
    public volatile boolean mBJsRunning;

    private String referUrl;
    private Messenger messenger;
    private CancelReceiver cancelReceiver;
    private boolean terminated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        referUrl = intent.getStringExtra("LocalSnifferRefer");
        messenger = (Messenger) intent.getParcelableExtra("LocalSnifferMessenger");
        LogUtils.debug(TAG, "sniff " + referUrl + " ua type " + intent.getIntExtra("LocalSnifferUAType", 0));
        mHandler = new SnifferHandler(this);
        mCallback = new LocalSnifferCallback(this);
        mWebView = new WebView(this);
        mWebView.setVisibility(View.INVISIBLE);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new SnifferWebViewClient(this));
        mWebView.setWebChromeClient(new SnifferChromeClient(this));
        mWebView.addJavascriptInterface(new SnifferJsBridge(this), BRIDGE);
        setContentView(mWebView);
        cancelReceiver = new CancelReceiver(this);
        registerReceiver(cancelReceiver, new IntentFilter(AppConstants.ACTION_CANCEL_LOCAL_SNIFFER));
        mHandler.sendEmptyMessage(0);
    }

    /** Loads the page; without a result by the timeout the sniff ends empty (message 2). */
    public void startLocalSniffer() {
        mWebView.loadUrl(referUrl);
        mHandler.sendEmptyMessageDelayed(2, TIMEOUT);
    }

    /** Runs the site script on the page url after delayMs (message 1). */
    public void execJS(String url, int delayMs) {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(1, url), delayMs);
    }

    public String getDefaultSiteJs() {
        return SITE_JS;
    }

    /** Answers once with the video URL found (null: none), then closes (message 4). */
    public void terminateLocalSniffer(String result) {
        if (terminated) {
            return;
        }
        terminated = true;
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        if (messenger != null) {
            Message reply = Message.obtain();
            Bundle data = new Bundle();
            data.putParcelable("LocalSnifferResult", new LocalSnifferData(referUrl, result));
            reply.setData(data);
            try {
                messenger.send(reply);
            } catch (RemoteException e) {
                LogUtils.error(TAG, "reply failed: " + e);
            }
        }
        unregisterReceiver(cancelReceiver);
        WebViewUtils.detach(mWebView);
        mWebView.stopLoading();
        mWebView.destroy();
        mWebView = null;
        mHandler.sendEmptyMessage(4);
    }

    /** Closed before an answer: the sniff ends without one. */
    @Override
    protected void onDestroy() {
        terminateLocalSniffer(null);
        super.onDestroy();
    }
}
