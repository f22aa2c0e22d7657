/*
 * Builds and drives the recommend home page. The first onCreateView inflates the layout, wires the
 * banner, pull-to-refresh and list, and creates a loader that reports back through this fragment's
 * handler. Messages 1 and 2 feed onLoadCompleted. On success it rebuilds one composite list
 * adapter from the channel store's sections, refills the banner from the "index_flash" videos and
 * stamps the refresh time. Click handling lives in separate listener classes that read this
 * fragment's package-visible fields. A guide overlay can be laid over the page; a touch or D-pad
 * key removes it and cancels the loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;
import com.baidu.video.model.NetRequestCommand;
import com.baidu.video.model.VideoInfo;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.HomePageView;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendFragment extends BaseFragment implements
        View.OnTouchListener {

    /**
     * Also used for logging by the listener classes.
     */
    static final String TAG = RecommendFragment.class.getSimpleName();

    /**
     * The loader fills this store, and the section adapters and banner read channel keys, types
     * and videos from it.
     */
    private ChannelStore recommendModel = new ChannelStore(); //基础数据

    /**
     * Holds channel keys copied from the store on each successful load, in store order; this order
     * fixes the order of list sections.
     */
    private ArrayList sectionItems = new ArrayList();

    private VideoListLoader recommendLoader;
    /**
     * Maps channel keys to group names, group keys and categories; the click listeners read it
     * directly.
     */
    DataProvider videoDataManager;

    /**
     * Replaced by a new instance on every successful load.
     */
    private CompositeAdapter mergeAdapter;

    private ListView listView;
    private BannerView bannerView;
    private HomePageView homePageView;

    private View footerView;

    /**
     * Non-null exactly while the overlay is attached to rootView; the touch and key handlers check
     * it to decide whether to consume input.
     */
    private View guideView = null;

    /**
     * Stores the last refresh time under key 8192 and this page's name.
     */
    private AppSettings updateTimeStore;

    //--------------------- BaseFragment ------------------------

    AdvertManager apkDownloader;

    /**
     * Banner videos in banner order. The banner click listener indexes this list by position, and
     * onLoadCompleted checks its size to choose between error view and toast.
     */
    List videoInfos = new ArrayList();

    /**
     * Set in onCreateView from the base class's activity field, cast to VideoActivity.
     */
    VideoActivity activity;

    @Override
    protected final void onRetryClick(View v) {
        // The button's tag holds its view id. Full retry checks the network first and toasts if it
        // is down; bottom retry reloads without checking. Both reuse the store's last request
        // command.
        int viewType = (Integer) v.getTag();
        switch (viewType) {
            case R.id.btn_full_retry:
                if (!NetworkUtils.isNetworkAvailable()) {
                    Toast.makeText(context, R.string.network_not_available, Toast.LENGTH_SHORT).show();
                    return;
                }
                Logger.d(TAG, "click ConnectErrorView.RETRY_FULL_VIEWTAG");
                recommendLoader.loadVideos(recommendModel);
                showLoading();
                break;
            case R.id.btn_bottom_retry:
                Logger.d(TAG, "click ConnectErrorView.RETRY_BOTTOM_VIEWTAG");
                recommendLoader.loadVideos(recommendModel);
                showLoading();
                break;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // D-pad keys are consumed only while the guide shows, also cancelling the loader;
                // otherwise they return false and reach other handlers.
                if (guideView != null) {
                    hideGuideView();
                    recommendLoader.cancelLoad();
                    result = true;
                }
                break;
        }
        return result;
    }

    private void hideGuideView() {
        if (guideView != null) {
            // Clearing the reference stops later touches and keys from being consumed here.
            rootView.removeView(guideView);
            guideView = null;
        }
    }


    //--------------------- fragment lifecycle methods ------------------------

    @Override
    public void handleMessage(Message msg) {
        // Messages 1 and 2 come from the loader through the handler; -10000 is posted by onResume,
        // and -10002 starts a REFRESH request.
        int what = msg.what;
        switch (what) {
            case 1:
                //更新 View
                onLoadCompleted(true, EXCEPTION_TYPE.NO_EXCEPTION);
                break;
            case 2:
                EXCEPTION_TYPE error = (EXCEPTION_TYPE) msg.obj;
                onLoadCompleted(false, error);
                break;
            case -10000: {
                if (fragmentHolder != null) {
                    FragmentHolder listener = fragmentHolder;
                }
                break;
            }

            case -10002:
                requestData(NetRequestCommand.REFRESH);
                break;
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }

        // Setup runs only while rootView is null, so a later onCreateView keeps the existing
        // views, listeners and loaded data.
        if (rootView == null) {
            activity = (VideoActivity) super.activity;
            context = activity.getBaseContext();

            videoDataManager = (DataProvider) VideoProviderFactory.create(context);//目录分类管理
            updateTimeStore = (AppSettings) ConfigProvider.getInstance(context);
            apkDownloader = AdvertManager.getInstance(context);


            // The loader gets this fragment's handler, which is how its results reach
            // handleMessage as messages 1 and 2.
            recommendLoader = new VideoListLoader(context, handler);
            rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.recommend_frame, null);

            initStatusViews();

            homePageView = (HomePageView) rootView.findViewById(R.id.home_page);

            listView = homePageView.getListView();
            bannerView = homePageView.getBannerView();

            // A 10dp spacer footer with the frame background. It is added here, before
            // setupSectionAdapters first calls setAdapter.
            footerView = new View(context);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(context, 10.0F));
            footerView.setLayoutParams(params);
            footerView.setBackgroundResource(R.drawable.frame_bg);
            listView.addFooterView(footerView);

            //热点视频 轮播图
            bannerView.setOnItemClickListener(itemClickListener);

            //下拉刷新
            homePageView.setOnRefreshListener(refreshCallback);
        }


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Logger.d(TAG, "onActivityCreated...");

        // Loads only when the store has no banner data, so a fragment that already holds data
        // shows it without a new request.
        if (!recommendModel.hasIndexFlash()) {
            showLoading();
            requestData(NetRequestCommand.LOAD);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The banner is started here and stopped in onPause, so it only runs while the fragment is
        // resumed.
        bannerView.start();

        handler.sendEmptyMessage(-10000);
    }


    @Override
    public final void onPause() {
        super.onPause();
        bannerView.stop();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Ends any running pull-to-refresh so the indicator is not left spinning when the page
        // stops.
        homePageView.finishRefresh();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    //数据请求
    private void requestData(NetRequestCommand cmd) {
        // Shows the stored last-update label before the new request starts.
        homePageView.setLastUpdatedLabel(updateTimeStore.lookupString(8192, pageName));
        showLoading();

        // The command must be set before loadVideos, since the loader takes it from the store
        // (LOAD on first entry, REFRESH from message -10002).
        recommendModel.setRequestCommand(cmd);
        recommendLoader.loadVideos(recommendModel);
    }

    //数据加载完成 刷新界面
    private void onLoadCompleted(boolean success, EXCEPTION_TYPE errorType) {
        // Always hides loading and ends refresh first. On failure, NET_EXCEPTION with no banner
        // videos yet shows the full error view and returns. NET_EXCEPTION with banner videos, or
        // any other error, shows a server-error toast. Example: a network error on first launch
        // gives the error view; the same error after a load gives the toast.
        Logger.d(TAG, "onLoadCompleted..success=" + success);
        hideLoading();
        homePageView.finishRefresh();// 结束刷新

        if (success) {
            if (recommendModel != null) {
                // Clear-then-add drops channels that the new response no longer has.
                sectionItems.clear();
                sectionItems.addAll(recommendModel.getChannelKeys());


                setupSectionAdapters();
                updateBannerView();
            }

            //update refresh time
            updateTimeStore.saveEntry(8192, pageName, System.currentTimeMillis());
            // The label is re-read right after saving so it shows the time just stored.
            if (homePageView != null)
                homePageView.setLastUpdatedLabel(updateTimeStore.lookupString(8192, pageName));


            // The overlay is added only when the loader reports busy at this point, and is sized
            // from the banner's current height.
            boolean showGuide = recommendLoader.isBusy();
            if (showGuide) {
                int bannerHeight = bannerView.getBannerHeight();
                addGuidView(bannerHeight);
            }
        } else {

            switch (errorType) {
                case NET_EXCEPTION:
                    Logger.d(TAG, "net exception....");
                    if (videoInfos.size() == 0) {
                        showErrorView();
                        return;
                    }
                    break;
            }

            Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }


    //轮播图
    private void updateBannerView() {
        Logger.d(TAG, "updateBannerView");

        // Replaces the list with the store's "index_flash" videos, so banner positions and the
        // click listener index the same list.
        videoInfos = recommendModel.getVideos("index_flash");

        ArrayList<BannerModel> models = new ArrayList<BannerModel>();
        for (int i = 0; i < videoInfos.size(); i++) {
            VideoInfo videoInfo = (VideoInfo) videoInfos.get(i);
            BannerModel model = new BannerModel(context, videoInfo);
            models.add(model);
        }
        bannerView.setBannerModels(models);
    }


    /**
     * Adds the title adapter first, then one section per channel key in order. Type 8194 gives a
     * three-column section and 8195 a two-column one; any other type is skipped. Example: keys a,
     * b, c with types 8194, 9999, 8195 give title, a (three), c (two).
     */
    private void setupSectionAdapters() {
        if (mergeAdapter != null) {
            mergeAdapter = null;
        }
        mergeAdapter = new CompositeAdapter();
        mergeAdapter.addAdapter(TitleAdapter.class.getSimpleName(), new TitleAdapter(context));


        Iterator<String> iter = sectionItems.iterator();
        while (iter.hasNext()) {
            String sectionName = iter.next();
            ArrayList adapterItems = recommendModel.getVideos(sectionName);

            HeaderGridAdapter sectionAdapter = null;
            switch (recommendModel.getChannelType(sectionName)) {
                case 8194://单行,三个视频
                    sectionAdapter = new ThreeColumnVideoAdapter(context, videoDataManager.getGroupName(sectionName), adapterItems);
                    break;
                case 8195://每行,两个视频
                    sectionAdapter = new TwoColumnVideoAdapter(context, videoDataManager.getGroupName(sectionName), adapterItems);
                    break;
            }

            // All sections share the same header and row listeners.
            if (sectionAdapter != null) {
                sectionAdapter.setHeaderClickListener(hotClickListener);//list header view
                sectionAdapter.setRowClickListener(adapterItemClickListener);//list section view
                mergeAdapter.addAdapter(sectionName, sectionAdapter);
            }

        }
        // Setting a new adapter on every load replaces all list sections at once.
        listView.setAdapter(mergeAdapter);
    }

    /**
     * The listeners are built when the fragment is constructed, each holding this fragment for its
     * state.
     */
    private VideoItemListener adapterItemClickListener = new AdapterItemClickListener(this);

    //轮播图点击事件
    private AdapterView.OnItemClickListener itemClickListener = new RecommendItemClickListener(this);

    //热门视频 更多点击事件
    private View.OnClickListener hotClickListener = new HotVideoClickListener(this);

    private PullRefreshListener refreshCallback = new RecommendRefreshListener(this);

    /**
     * Does nothing if an overlay is already attached, so repeated loads never stack overlays.
     */
    private void addGuidView(int bannerHeight) {
        if (guideView != null) {
            Logger.d(TAG, "addGuidView##already added, return");
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        guideView = inflater.inflate(R.layout.main_page_helper, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ImageView helperTV = (ImageView) guideView.findViewById(R.id.helper_top);
        int screenDensity = ScreenUtils.getScreenDensityDpi(activity);
        Logger.d(TAG, "addGuidView##screenDensityDpi:" + screenDensity);
        // The margin is 132 px, halved to 66 on medium- and low-density screens.
        int helperBottomMargin = 132;
        if (DisplayMetrics.DENSITY_MEDIUM == screenDensity || DisplayMetrics.DENSITY_LOW == screenDensity) {
            helperBottomMargin = 66;
        }
        int adventerBannerHeight = getResources().getDimensionPixelSize(R.dimen.recommend_header_height);
        // Worked example: header height 100, banner height 300, margin 132 gives 100 + 300 - 2 -
        // 132 = 266 px for the top image.
        int thight = adventerBannerHeight + bannerHeight - 2 - helperBottomMargin;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, thight);
        helperTV.setLayoutParams(layoutParams);
        rootView.addView(guideView, lp);
        guideView.setOnTouchListener(this);

        // The root also gets this listener, so touches outside the overlay dismiss it too.
        rootView.setOnTouchListener(this);
    }

    /**
     * Consumes the touch only while the guide shows; afterwards it returns false and touches pass
     * through normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        if (guideView != null) {
            hideGuideView();
            recommendLoader.cancelLoad();
            result = true;
        }
        return result;
    }
}
