package com.baidu.video.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lixiangdong.fzk.R;

import unnamed.AlbumInfo;
import unnamed.BaseFragment;
import unnamed.BrowseHistoryItem;
import unnamed.BrowserChromeClient;
import unnamed.BrowserWebViewClient;
import unnamed.CollectStore;
import unnamed.LogUtils;
import unnamed.ServiceLocator;
import unnamed.ShareHelper;
import unnamed.SmallSiteSnifferImpl;
import unnamed.SniffCompleteListener;
import unnamed.StringUtils;
import unnamed.UrlUtils;
import unnamed.StringUtils3;
import unnamed.SuggestFragment;
import unnamed.SuggestListener;
import unnamed.UrlConstants;

/**
 * The in-app browser: a WebView under a title bar (tap the title to enter an address) and over a
 * toolbar (back, forward, collect, share). It starts on its home page; the page the activity was
 * asked for (video_url, or a search for searchKey) opens once that first page has loaded. While
 * sniffing is allowed (can_sniffer), each address and link is first sniffed for videos: one video
 * plays, a list opens BrowserSpecActivity, none shows the page.
 */
public class BrowserHomeFragment extends BaseFragment implements View.OnClickListener, SuggestListener {

    private static final String TAG = BrowserHomeFragment.class.getSimpleName();

    public enum WebViewState {
        IDLE, PAGESTARTED
    }

    private WebView webView;
    private WebViewState webViewState = WebViewState.IDLE;
    private ProgressBar progressBar;
    private TextView titleView;
    private String pageTitle = "";
    /** The history entry of the page shown; null for local pages. */
    private BrowseHistoryItem historyItem;
    private View collectButton;
    private View shareButton;
    private View backButton;
    private View forwardButton;
    private SuggestFragment suggestFragment;

    /** Pages are sniffed before they are shown (false: they load as they are). */
    private boolean canSniff = true;
    /** Opened from the radar or the favourites to show one page: back leaves at once. */
    private boolean leaveOnBack;
    /** Opened for one page: the browser closes once that page's video plays. */
    private boolean finishAfterPlay;
    private boolean activityFinished;
    private boolean firstPageLoaded;
    /** The address to open once the home page has loaded. */
    private String pendingAction;

    public static String getLogTag() {
        return TAG;
    }

    public static WebView getWebView(BrowserHomeFragment f) {
        return f.webView;
    }

    public static WebViewState getWebViewState(BrowserHomeFragment f) {
        return f.webViewState;
    }

    public static void setWebViewState(BrowserHomeFragment f, WebViewState state) {
        f.webViewState = state;
    }

    public static ProgressBar getProgressBar(BrowserHomeFragment f) {
        return f.progressBar;
    }

    public static Handler getHandler(BrowserHomeFragment f) {
        return f.handler;
    }

    public static TextView getTitleView(BrowserHomeFragment f) {
        return f.titleView;
    }

    public static String getPageTitle(BrowserHomeFragment f) {
        return f.pageTitle;
    }

    public static void setPageTitle(BrowserHomeFragment f, String title) {
        f.pageTitle = title;
    }

    public static BrowseHistoryItem getHistoryItem(BrowserHomeFragment f) {
        return f.historyItem;
    }

    public static View getCollectButton(BrowserHomeFragment f) {
        return f.collectButton;
    }

    public static View getShareButton(BrowserHomeFragment f) {
        return f.shareButton;
    }

    public static View getBackButton(BrowserHomeFragment f) {
        return f.backButton;
    }

    public static View getForwardButton(BrowserHomeFragment f) {
        return f.forwardButton;
    }

    /** Links load in the WebView as they are only while pages are not sniffed. */
    public static boolean shouldLoadInWebView(BrowserHomeFragment f) {
        return !f.canSniff;
    }

    public static boolean isFirstPageLoaded(BrowserHomeFragment f) {
        return f.firstPageLoaded;
    }

    public static void setFirstPageLoaded(BrowserHomeFragment f, boolean loaded) {
        f.firstPageLoaded = loaded;
    }

    public static String getPendingAction(BrowserHomeFragment f) {
        return f.pendingAction;
    }

    public static boolean shouldFinishActivity(BrowserHomeFragment f) {
        return f.finishAfterPlay && !f.activityFinished;
    }

    public static void markActivityFinished(BrowserHomeFragment f) {
        f.activityFinished = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.browser_home_fragment, container, false);
            titleView = (TextView) rootView.findViewById(R.id.browser_title);
            progressBar = (ProgressBar) rootView.findViewById(R.id.browser_progress);
            backButton = rootView.findViewById(R.id.browser_back);
            forwardButton = rootView.findViewById(R.id.browser_forward);
            collectButton = rootView.findViewById(R.id.browser_collect);
            shareButton = rootView.findViewById(R.id.browser_share);
            for (View v : new View[] {titleView, backButton, forwardButton, collectButton, shareButton,
                    rootView.findViewById(R.id.browser_titlebar_back)}) {
                v.setOnClickListener(this);
            }
            webView = (WebView) rootView.findViewById(R.id.browser_webview);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(new BrowserWebViewClient(this));
            webView.setWebChromeClient(new BrowserChromeClient(this));
            loadIntent(getActivity().getIntent());
            webView.loadUrl(UrlConstants.BROWSER_HOME_URL);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** Takes the activity's extras: what to open, and whether to sniff it. */
    void loadIntent(Intent intent) {
        String url = intent.getStringExtra("video_url");
        String searchKey = intent.getStringExtra("searchKey");
        canSniff = intent.getBooleanExtra("can_sniffer", true);
        leaveOnBack = intent.getBooleanExtra("from_video_radar", false)
                || intent.getBooleanExtra("StartFromCollect", false);
        finishAfterPlay = !StringUtils.isEmpty(url);
        if (!StringUtils.isEmpty(searchKey)) {
            pendingAction = String.format(UrlConstants.BROWSER_SEARCH_URL, UrlUtils.urlEncode(searchKey));
        } else {
            pendingAction = url;
        }
        if (firstPageLoaded) {
            runPendingAction(pendingAction);
        }
    }

    /** Opens the address once the first page is there. */
    public void runPendingAction(String url) {
        pendingAction = null;
        if (!StringUtils.isEmpty(url)) {
            openUrl(url);
        }
    }

    /** Opens an address typed, picked from the history or clicked; sniffed first where allowed. */
    public void openUrl(String url) {
        String address = url.trim();
        if (!address.contains("://")) {
            address = "http://" + address;
        }
        LogUtils.d(TAG, "openUrl " + address);
        if (canSniff) {
            progressBar.setVisibility(View.VISIBLE);
            new SmallSiteSnifferImpl().sniff(address, new SniffCompleteListener(this));
        } else {
            webView.loadUrl(address);
        }
    }

    /** An address from the address entry. */
    @Override
    public void onSuggest(String url) {
        hideSuggest();
        openUrl(url);
    }

    /**
     * 1: a page started loading, and becomes the history entry its title goes to (local pages have
     * none). 6, 4: a sniff is over; the progress bar stays only while a page is loading.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String url = webView.getUrl();
                historyItem = null;
                if (url != null && !url.startsWith(UrlConstants.LOCAL_PAGE_PREFIX)) {
                    historyItem = new BrowseHistoryItem();
                    historyItem.url = url;
                }
                break;
            case 4:
            case 6:
                if (webViewState == WebViewState.IDLE) {
                    progressBar.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.browser_titlebar_back) {
            getActivity().finish();
        } else if (id == R.id.browser_title) {
            showSuggest();
        } else if (id == R.id.browser_back) {
            webView.goBack();
        } else if (id == R.id.browser_forward) {
            webView.goForward();
        } else if (id == R.id.browser_collect) {
            collect();
        } else if (id == R.id.browser_share) {
            ShareHelper.getInstance().share(getActivity(), pageTitle + " " + webView.getUrl());
        }
    }

    /** Adds the page to the favourites, or takes it out again; opened from there, it is sniffed again. */
    private void collect() {
        CollectStore store = (CollectStore) ServiceLocator.getInstance(getActivity());
        if (store == null) {
            return;
        }
        String url = webView.getUrl();
        AlbumInfo album = new AlbumInfo();
        album.id = "browser_yingyin_" + StringUtils3.digest(url);
        album.title = pageTitle;
        album.url = url;
        album.refer = url;
        album.type = 3;
        boolean add = !store.isCollected(album);
        store.setCollect(album, add);
        Toast.makeText(getActivity(), add ? R.string.browser_collected : R.string.browser_uncollected,
                Toast.LENGTH_SHORT).show();
    }

    /** The address entry, over the page, on the address of the page shown. */
    private void showSuggest() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (suggestFragment == null) {
            suggestFragment = new SuggestFragment();
            suggestFragment.setListener(this);
            transaction.add(R.id.browser_suggest_container, suggestFragment);
            childFragments.add(suggestFragment);
        } else {
            transaction.show(suggestFragment);
        }
        transaction.commit();
        fragmentManager.executePendingTransactions();
        String url = webView.getUrl();
        suggestFragment.setQuery(url == null || url.startsWith(UrlConstants.LOCAL_PAGE_PREFIX) ? "" : url);
    }

    private boolean hideSuggest() {
        if (suggestFragment == null || suggestFragment.isHidden()) {
            return false;
        }
        fragmentManager.beginTransaction().hide(suggestFragment).commit();
        InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        return true;
    }

    /** Back closes the address entry, then goes back through the pages, then leaves. */
    @Override
    public boolean handleBackPressed() {
        if (hideSuggest()) {
            return true;
        }
        if (!leaveOnBack && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        releaseResources();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
