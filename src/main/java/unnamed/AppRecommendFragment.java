/*
 * Shows a web page of recommended apps inside a WebView and loads it from a configurable address.
 * The WebView lives in a root view that is built once and then cached. onCreateView builds the
 * layout, reads the "more_apps" setting and wires up the title bars, web client and download
 * listener; onActivityCreated then loads the page unless it has already finished.
 * RecommendWebViewClient sets the shared pageLoaded and errorOccurred flags from page events, and
 * reloadPage clears them. onDestroyView destroys the WebView and drops the root view, so the next
 * onCreateView builds everything again.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.baidu.video.ui.ThirdAppsActivity;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.PersonalTitleBar;
import com.baidu.video.ui.widget.ThirdaryTitleBar;
import com.lixiangdong.fzk.R;

public final class AppRecommendFragment
        extends BaseFragment {
    Activity activity;
    WebView webView;
    /**
     * Set by the web client when the default page fails, which stops a later finish event from
     * marking the page as loaded; every reload clears it.
     */
    boolean errorOccurred = false;
    /**
     * True once the default page has finished without a recorded error; while it is true,
     * onActivityCreated skips reloading.
     */
    boolean pageLoaded = false;
    private DataProvider config;
    private PersonalTitleBar personalTitleBar;
    private ThirdaryTitleBar thirdaryTitleBar;
    /**
     * Default address; onCreateView replaces it when the "more_apps" setting is non-empty.
     */
    private String moreAppsUrl = "http://wap.baidu.com/static/img/vsapp/nativeappvideoanroid.html";
    private View.OnClickListener personalBarListener = new VideoTitleBarListener(this);
    private View.OnClickListener thirdaryBarListener = new BackTitleBarListener(this);
    private DownloadListener downloadListener = new RecommendDownloadListener(this);

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case -10000:
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = null;
        // With no container nothing is built and null is returned.
        if (container != null) {

            // The root view is built only once, and later calls reuse it until onDestroyView
            // clears it.
            if (rootView == null) {
                activity = super.activity;
                context = activity.getBaseContext();
                rootView = ((ViewGroup) activity.getLayoutInflater().inflate(R.layout.third_apps_frame, null));
                config = (DataProvider) VideoProviderFactory.create(context);
                String moreApps = config.getValue("more_apps");
                if (!StringUtils.isEmpty(moreApps)) {
                    moreAppsUrl = moreApps;
                }
                personalTitleBar = (PersonalTitleBar) rootView.findViewById(R.id.personal_titlebar);
                thirdaryTitleBar = (ThirdaryTitleBar) rootView.findViewById(R.id.thirdary_titlebar);

                ViewGroup webContainer = (ViewGroup) rootView.findViewById(R.id.webviewcontainer);
                webView = new WebView(activity.getApplicationContext());
                webContainer.addView(webView);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDatabaseEnabled(false);
                webView.setWebViewClient(new RecommendWebViewClient(this));
                webView.setDownloadListener(downloadListener);
                // If the host is neither activity type, both title bars keep the visibility set in
                // the layout.
                if ((activity instanceof VideoActivity)) {
                    personalTitleBar.setVisibility(View.VISIBLE);
                    thirdaryTitleBar.setVisibility(View.GONE);
                } else if ((activity instanceof ThirdAppsActivity)) {
                    personalTitleBar.setVisibility(View.GONE);
                    thirdaryTitleBar.setVisibility(View.VISIBLE);
                }
                personalTitleBar.setTag(pageName);
                personalTitleBar.refresh();
                personalTitleBar.setOnClickListener(personalBarListener);
                thirdaryTitleBar.setOnClickListener(thirdaryBarListener);
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    private void reloadPage() {
        // Both flags are cleared before loading so that only the web client's callbacks for this
        // load decide them.
        errorOccurred = false;
        pageLoaded = false;
        showLoading();
        hideErrorView();
        webView.loadUrl(moreAppsUrl);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!pageLoaded) {
            reloadPage();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        handler.sendEmptyMessage(-10000);
    }

    @Override
    public final void onPause() {
        LogUtils.d("AppRecommdFragment", "onPause");
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        // The WebView is detached before it is destroyed, and pageLoaded is reset so the page
        // loads again once the view is rebuilt.
        if (webView != null) {
            WebViewUtils.detach(webView);
            webView.destroy();
            webView = null;
            pageLoaded = false;
        }
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        super.onDestroyView();
    }

    @Override
    protected final void onRetryClick(final View view) {
        // The tag must hold the button's resource id as an Integer; only the full-screen retry
        // button triggers a reload.
        switch ((Integer) view.getTag()) {
            case R.id.btn_full_retry:
                reloadPage();
            default:
        }
    }

}
