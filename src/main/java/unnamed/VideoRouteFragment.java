/*
 * Routes an incoming video request from intent arguments to a player, a download, a search page or
 * a detail page, then closes its own screen. loadIntentArgs fills the fields, and
 * onActivityCreated reads them together with the configured site URL to choose a route. Every
 * route except the last acts at once; ordinary videos instead start an asynchronous detail load
 * whose outcome arrives as handler messages. handleMessage dispatches these to handleDetailLoaded
 * and handleEpisodesLoaded, which play, retry once without a site, or fall back to search, the
 * detail page or a network error. The album object is passed to the loader and read by every later
 * step.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.net.HttpCallBack;
import com.baidu.video.browser.BrowserHomeActivity;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.VideoDetailActivity;
import com.baidu.video.util.DownloadUtil;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

public class VideoRouteFragment extends BaseFragment {
    private static final String TAG = VideoRouteFragment.class
            .getSimpleName();

    private String videoId;

    private int videoType;

    private String videoTypeName = "";


    private String siteName = "";

    private String siteUrl = "";

    private String year = "";

    private String title = "";

    private String episode;

    private String refer = "";

    /**
     * A value of 1 requests a download instead of playback; any other value plays.
     */
    private int action;

    private String imgUrl = "";

    private String packageName = "";

    private String bdhdUrl = "";

    private VideoDetailLoader loader;

    /**
     * Passed to the loader for detail and related loads. It is read afterwards for title, sites
     * and play info.
     */
    private VideoDetail album = new VideoDetail();

    private String extra = "";

    /**
     * True between onResume and onPause.
     */
    private boolean resumed = false;

    @Override
    public void handleMessage(Message msg) {
        // -1/-2: video detail loaded/failed, -3/-4: episodes loaded/failed
        switch (msg.what) {
            case -4:
                handleEpisodesLoaded(false, (HttpCallBack.EXCEPTION_TYPE) msg.obj);
                break;

            case -3:
                handleEpisodesLoaded(true, (HttpCallBack.EXCEPTION_TYPE) msg.obj);
                break;

            case -2:
                handleDetailLoaded(false, (HttpCallBack.EXCEPTION_TYPE) msg.obj);
                break;

            case -1:
                handleDetailLoaded(true, (HttpCallBack.EXCEPTION_TYPE) msg.obj);
                break;

            default:
                break;
        }
    }

    /**
     * Copies request parameters from the intent into fields. Each missing extra, or a null intent,
     * becomes an empty string, so the string fields set here are never null afterwards. It must
     * run before onActivityCreated, which routes on these fields.
     */
    public final void loadIntentArgs(Intent intent) {
        // 获取查询条件
        videoId = getIntentString(intent, "vid");
        episode = getIntentString(intent, "episode");
        siteName = getIntentString(intent, "site");
        year = getIntentString(intent, "year");
        title = getIntentString(intent, "title");
        String action = getIntentString(intent, "action");
        // An empty action string means 0; otherwise the parsed number is used.
        this.action = StringUtils.isEmpty(action) ? 0 : StringUtils
                .parseInt(action);
        refer = getIntentString(intent, "refer");
        imgUrl = getIntentString(intent, "imgurl");
        videoTypeName = getIntentString(intent, "vtype");
        videoType = VideoTypeParser.parse(videoTypeName, true);
        bdhdUrl = getIntentString(intent, "bdhdurl");
        packageName = getIntentString(intent, "PackageName");

        LogUtils.debug(TAG, "mVid = " + videoId);
        LogUtils.debug(TAG, "mEpisode = " + episode);
        LogUtils.debug(TAG, "mSiteName = " + siteName);
        LogUtils.debug(TAG, "mYear = " + year);
        LogUtils.debug(TAG, "mVtype = " + videoTypeName);
        LogUtils.debug(TAG, "mTitle =  " + title);

        if (videoType == 5) {
            LogUtils.debug(TAG, "mRefer = " + refer);
            LogUtils.debug(TAG, "mImgUrl = " + imgUrl);

        } else {
            album.setVideoIdAndType(videoId, videoType);
            if (videoType == 3) {
                // When the year is missing, an episode longer than four characters supplies its
                // first four characters as the year. For example, an eight-character episode code
                // contributes its leading four.
                if (StringUtils
                        .isEmpty(year) && !StringUtils.isEmpty(episode) && episode.length() > 4) {
                    year = episode.substring(0, 4);
                    LogUtils.debug(TAG, "mYear form mEpisode = " + year);
                }
                album.setSelectedYear(year);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = null;

        // A null container returns null and skips setup. Otherwise the loader and root layout are
        // created only on the first call and reused when the view is recreated.
        if (container != null) {
            if (rootView == null) {
                context = activity.getBaseContext();
                loader = new VideoDetailLoader(activity, handler);

                rootView = (ViewGroup) activity.getLayoutInflater().inflate(
                        R.layout.empty_layout, null);
            }
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The site URL comes from the site configuration by site name, which loadIntentArgs must
        // already have set.
        Object manager = SiteConfigManager.getInstance(context);
        SiteConfig config = (SiteConfig) manager;
        siteUrl = config.getSiteUrl(siteName);

        album.setSelectedSiteUrl(siteUrl);

        // Type -1 plays a bdhd URL directly or searches. Type 5 plays or downloads a short video,
        // or opens the video page when refer is empty. All other types load details
        // asynchronously.
        if (videoType == -1) {

            if (!StringUtils
                    .isEmpty(bdhdUrl)) {
                LogUtils.debug(TAG, "play bdhd:" + bdhdUrl);
                try {
                    Intent bdIntent = new Intent("com.baidu.player");
                    bdIntent.setPackage(activity.getPackageName());
                    // FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, so older systems use
                    // CLEAR_TOP.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        bdIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        bdIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    bdIntent.setData(Uri.parse(bdhdUrl));
                    Bundle extras = new Bundle();
                    extras.putString("title", title);
                    extras.putString("refer", refer);
                    extras.putString("PackageName", packageName);
                    bdIntent.putExtras(extras);
                    activity.startActivity(bdIntent);
                    // An extra action is logged when the caller's package name starts with one
                    // fixed prefix.
                    if (!StringUtils.isEmpty(packageName) && packageName.startsWith("com.UCMobile")) {
                        ActionLogger.getInstance();
                        ActionLogger.log(context, "ucweb_plugin");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.onBackPressed();
            } else {
                openSearchPage();
            }
        } else if (videoType == 5) {
            if (StringUtils
                    .isEmpty(refer)) {
                openVideoPage();
            } else {
                VideoItem item = new VideoItem("short_video_", title, refer,
                        imgUrl);
                if (1 == action) {
                    tryDownload(TaskFileUtils.buildVideoTask(item, item.album));
                } else {
                    PlayerLauncher
                            .launch(activity, item.album, item);
                    activity.onBackPressed();
                }
            }
        } else {
            LogUtils.debug(TAG, "startLoadDetail....");
            // The result arrives later as message -1 or -2. The loading view stays visible until a
            // route hides it.
            loader.loadDetail(album);
            showLoading();
        }
    }

    /**
     * Returns the extra, or an empty string for a null intent or a missing key.
     */
    private static String getIntentString(final Intent intent, String key) {
        if (intent == null) {
            return "";
        }

        String value = intent.getStringExtra(key);
        if (value == null) {
            value = "";
        }
        return value;
    }

    private void loadEpisodes() {
        LogUtils.debug(TAG, "startLoadEpisodes....");
        loader.loadRelated(album);
    }

    /**
     * On success, type 1 plays at once, while other types first fetch the episode list; an empty
     * title is taken from the album. A network failure shows an error and closes. Any other
     * failure retries once without a site: the first failure clears siteUrl and reloads, and a
     * second failure finds it empty and falls back to search.
     */
    private void handleDetailLoaded(boolean successed,
                                    HttpCallBack.EXCEPTION_TYPE netException) {
        if (successed) {
            if (videoType == 1) {
                startPlayback();

            } else {
                loadEpisodes();
            }

            if (StringUtils.isEmpty(title)) {
                title = album.getTitle();
            }

        } else if (netException == HttpCallBack.EXCEPTION_TYPE.NET_EXCEPTION) {
            showNetError();

        } else {
            if (StringUtils
                    .isEmpty(siteUrl)) {
                context.getString(R.string.all_sites_blocked);
                openSearchPage();

            } else {
                context.getString(R.string.pls_check_arguments);
                siteUrl = "";
                album.setSelectedSiteUrl(siteUrl);
                loader.loadDetail(album);
            }
        }
    }

    /**
     * On success, picks the first playable item whose episode equals the requested one, or the
     * first playable item when no episode was requested. For example, if only the second item is
     * playable and it matches, index 1 is chosen. An empty list goes to search, and no match goes
     * to the detail page. Failures follow the same single retry without a site as detail loading.
     */
    private void handleEpisodesLoaded(boolean successed,
                                      HttpCallBack.EXCEPTION_TYPE netException) {
        if (successed) {
            AlbumInfo album = this.album.getPlayInfo();
            @SuppressWarnings("unchecked")
            List<VideoItem> items = (List<VideoItem>) album.videos;
            if (items == null || items.size() == 0) {
                openSearchPage();

            } else {
                int epIdx = -1;
                for (int i = 0; i < items.size(); ++i) {
                    VideoItem item = items.get(i);
                    if (!item.isPlay) {
                        continue;
                    }

                    if (StringUtils.isEmpty(episode)
                            || episode.equals(item.episode)) {
                        epIdx = i;
                        break;
                    }
                }
                if (epIdx == -1) {

                    context.getString(R.string.no_episodes_specified);

                    showVideoDetail();
                    return;
                }

                // Stored on the play info as the item that startPlayback plays or downloads.
                album.videoItem = (items.get(epIdx));
                startPlayback();
            }

        } else if (netException == HttpCallBack.EXCEPTION_TYPE.NET_EXCEPTION) {
            showNetError();

        } else {
            if (StringUtils
                    .isEmpty(siteUrl)) {
                // An empty title is filled from the album before it is used as the search key.
                if (StringUtils.isEmpty(title)) {
                    title = this.album.getTitle();
                }

                if (this.videoType == 3) {
                    context.getString(R.string.pls_check_video_year);
                }

                context.getString(R.string.all_sites_blocked_of);
                openSearchPage();

            } else {
                context.getString(R.string.no_video_found_on_site);
                siteUrl = "";
                album.setSelectedSiteUrl(siteUrl);
                loadEpisodes();
            }
        }
    }

    /**
     * With action 1, builds a download task: from the detail itself for site type 1, and from the
     * play info's chosen item otherwise. Otherwise, selects the first site whose name equals the
     * requested one, leaving the current site unchanged when none matches. It then launches the
     * player with the play info and its item and closes the screen.
     */
    private void startPlayback() {
        if (1 == action) {
            LogUtils.debug(TAG, "try Download");
            VideoTask task;
            if (album.getSiteType() == 1) {
                task = TaskFileUtils.buildVideoTaskFromInfo(album);
            } else {
                AlbumInfo playInfo = album.getPlayInfo();
                task = TaskFileUtils.buildVideoTask(playInfo.videoItem, playInfo);
            }
            tryDownload(task);

        } else {
            LogUtils.debug(TAG, "go play");

            hideLoading();

            // With no activity attached, nothing is launched.
            if (activity == null) {
                return;
            }

            ArrayList<Site> sites = album.getSites();
            int size = sites.size();
            for (int i = 0; i < size; ++i) {
                Site s = sites.get(i);
                if (siteName.equals(s.siteName)) {
                    album.setCurrentSite(i);
                    break;
                }
            }

            AlbumInfo playInfo = album.getPlayInfo();
            if (album.isBdhdSite()) {
                LogUtils.debug(TAG, "album.getCurrent().getUrl()="
                        + playInfo.videoItem.url);
            }
            PlayerLauncher.launch(activity, playInfo,
                    playInfo.videoItem);

            activity.onBackPressed();
        }
    }

    /**
     * Without a title there is nothing to search, so the generic video page opens. Otherwise the
     * browser home opens with the title as the search key, and the screen closes.
     */
    private void openSearchPage() {
        if (StringUtils.isEmpty(title)) {
            openVideoPage();

        } else {
            context.getString(R.string.goto_ying_yin);

            hideLoading();

            if (activity == null) {
                return;
            }

            Intent next = new Intent(activity, BrowserHomeActivity.class);
            next.putExtra("searchKey", title);
            startActivity(next);
            activity.onBackPressed();
        }
    }

    private void openVideoPage() {
        hideLoading();

        if (activity == null) {
            return;
        }

        Intent next = new Intent(activity, VideoActivity.class);
        startActivity(next);
        activity.onBackPressed();
    }

    /**
     * Opens the detail page for this video id and type, then closes. It is also the fallback for a
     * cancelled or failed download and for an unmatched episode.
     */
    final void showVideoDetail() {
        hideLoading();

        if (activity == null) {
            return;
        }

        Intent next = new Intent(activity, VideoDetailActivity.class);
        next.putExtra("videoid", videoId);
        next.putExtra("videoType", videoType);
        startActivity(next);

        activity.onBackPressed();
    }

    /**
     * Shows a long network-error toast and closes. Nothing happens without an activity.
     */
    private void showNetError() {
        if (activity == null) {
            return;
        }
        Toast.makeText(context, getString(R.string.net_error),
                Toast.LENGTH_LONG).show();

        activity.onBackPressed();
    }

    /**
     * Any exception while starting the download falls back to the detail page. Otherwise
     * DownloadResultListener handles the outcome.
     */
    private void tryDownload(final VideoTask task) {
        try {
            DownloadUtil.startDownload(activity, task,
                    new DownloadResultListener(this));

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug(TAG,
                    "tryDownload failed, show video detail");
            showVideoDetail();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
