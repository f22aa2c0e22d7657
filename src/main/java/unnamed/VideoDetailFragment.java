/*
 * Shows the detail screen for one video and drives its loading, playback, download, favourite and
 * shortcut actions. The caller sets the id and type with setLoadParams, then onActivityCreated
 * asks the data loader for the detail. Results come back as handler messages that handleMessage
 * sends to onVideoDetailLoaded (3/4) or onEpisodesLoaded (5/6), or uses for download-db state (1)
 * and the stored album (2). Bits in mDataLoadFlag record what has arrived, and isDataReady gates
 * showing the content and every user action on them. The static helpers give the separate listener
 * classes access to private state and methods.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.personal.PersonalCenterActivity;
import com.baidu.video.ui.widget.CategoryBar;
import com.baidu.video.ui.widget.ChannelTitleBar;
import com.baidu.video.ui.widget.DownloadPageView;
import com.baidu.video.ui.widget.ExpandGridView;
import com.baidu.video.ui.widget.PopupDialog;
import com.baidu.video.ui.widget.VideoBriefView;
import com.baidu.video.ui.widget.VideoSeriesView;
import com.baidu.video.util.DownloadUtil;
import com.baidu.video.util.PlayerTools;
import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoDetailFragment extends BaseFragment implements
        OnClickListener {

    /**
     * Lazily built table indexed by EXCEPTION_TYPE ordinal; each value is a small code the failure
     * handlers switch on, and only code 2 is treated specially.
     */
    private static int[] exceptionCodeMap;

    static final String TAG = VideoDetailFragment.class.getSimpleName();

    private TextView playTextView;

    private VideoBriefView briefView;

    private VideoSeriesView seriesView;

    DownloadPageView downloadPage;

    private TextView historyTipView;

    private View bottomBlankView;

    private View bodyLineView;

    private VideoSiteAdapter siteAdapter;

    String url;

    int videoType;

    VideoDetail mVideoDetail;

    AlbumInfo mDBAlbum;

    /**
     * Poster cell and image sizes in pixels, computed once in onCreateView from the screen width
     * and used to size the poster frame and the poster image.
     */
    private int cellWidth;

    private int cellHeight;

    private int imageWidth;

    private int imageHeight;

    DisplayImageOptions options;

    Activity mAct;

    /**
     * Created in onCreateView with this fragment's handler, so every load result it reports
     * arrives later through handleMessage.
     */
    VideoDetailDataLoader videoLoader;

    private ScrollView mScrollView;

    private RelativeLayout headerLayout;

    /**
     * Backing list handed to siteAdapter; showSites clears and refills this same instance so the
     * adapter keeps pointing at it.
     */
    private ArrayList siteList = new ArrayList();

    /**
     * One bar serves two purposes: it lists season names for types 2 and 4, or years for type 3.
     */
    private CategoryBar seasonBar;

    private TextView titleView;

    private TextView rateView;

    private TextView rateFenView;

    private TextView pubTimeView;

    private TextView actorView;

    private RelativeLayout posterBgLayout;

    private ImageView mPostImageView;

    private ImageView yingyinImageView;

    private LinearLayout sitesArea;

    ImageView siteImage;

    ImageView arrowImage;

    private LinearLayout sitesLayout;

    private ExpandGridView siteGrid;

    private TextView seriesTab;

    private TextView briefTab;

    private View tabIndicator;

    private LinearLayout playButton;

    private LinearLayout downloadButton;

    LinearLayout collectBtn;

    private LinearLayout shareBtn;

    LinearLayout shortCutButton;

    /**
     * Mirrors the favourite state of the stored album; the collect button's icon and click branch
     * both follow it.
     */
    boolean collected = false;

    /**
     * Passed to the loader when marking downloaded episodes and inspected when message 1 arrives;
     * for a movie a non-empty list means it is already downloading.
     */
    List downloadedList = new ArrayList();

    /**
     * The four loaded flags make their views build only once; later results call the update path
     * instead, and the static reset helpers clear them to force a rebuild.
     */
    boolean seasonsLoaded = false;

    boolean yearsLoaded = false;

    boolean seriesLoaded = false;

    boolean downloadPageLoaded = false;

    /**
     * True once the download page has been bound to the series by onEpisodesLoaded;
     * resetEpisodeRange clears it so the next result binds again.
     */
    boolean downloadPageReady = false;

    // bit 1: detail loaded, bit 2: episodes loaded
    int mDataLoadFlag = 0;

    CustomPopupWindow loadingDialog;

    ImageLoader imageLoader;

    public final int successCode = 1;

    public final int errorCode = 2;

    // -1: download db not ready, 0: movie not downloaded, 1: movie downloading
    int downloadDbState = -1;

    private ChannelTitleBar channelBar;

    private OnCategoryItemClickListener seasonItemListener;

    private AdapterView.OnItemClickListener siteItemListener;

    private SeriesItemClickListener seriesItemListener;

    private SeriesItemClickListener seriesBarListener;

    private SeriesItemClickListener downloadSeriesBarListener;

    private SeriesItemClickListener downloadItemListener;

    private EventListener favoriteListener;

    /**
     * Each listener gets a back reference to this fragment and reaches private state through the
     * static helpers below; the image loader stays null until onCreateView fetches it.
     */
    public VideoDetailFragment() {
        this.imageLoader = null;
        seasonItemListener = new SeriesSelectListener(this);
        siteItemListener = new SiteItemClickListener(this);
        seriesItemListener = new EpisodeClickListener(this);
        seriesBarListener = new SeriesBarClickListener(this);
        downloadSeriesBarListener = new DownloadSeriesBarClickListener(this);
        downloadItemListener = new DownloadItemClickListener(this);
        favoriteListener = new EventHandler(this);
    }

    /**
     * Dropping the stored album makes playVideo and the play button ignore history until a new
     * message 2 arrives.
     */
    static void clearDbAlbum(VideoDetailFragment fragment) {
        fragment.mDBAlbum = null;
    }

    static void resetSeasonsLoaded(VideoDetailFragment fragment) {
        fragment.seasonsLoaded = false;
    }

    static void resetYearsLoaded(VideoDetailFragment fragment) {
        fragment.yearsLoaded = false;
    }

    static void resetSeriesLoaded(VideoDetailFragment fragment) {
        fragment.seriesLoaded = false;
    }

    static void resetDownloadPageLoaded(VideoDetailFragment fragment) {
        fragment.downloadPageLoaded = false;
    }

    static void markMovieDownloading(VideoDetailFragment fragment) {
        fragment.downloadDbState = 1;
    }

    /**
     * Moves back to the first 60-episode window (0 to 60) and clears the series and download flags
     * so the next episode result rebuilds both views instead of updating them. Needs mVideoDetail
     * and downloadPage, so only valid after onCreateView.
     */
    static void resetEpisodeRange(VideoDetailFragment fragment) {
        fragment.mVideoDetail.setBegin(0);
        fragment.mVideoDetail.setEnd(60);
        fragment.seriesLoaded = false;
        fragment.downloadPageLoaded = false;
        fragment.downloadPageReady = false;
        fragment.downloadPage.setVideoSeries(fragment.mVideoDetail);
    }

    static void hideSitesView(VideoDetailFragment fragment) {
        fragment.showSitesView(false);
    }

    static void startDownloadAt(VideoDetailFragment fragment, int index) {
        fragment.startDownload(index);
    }

    /**
     * Same slice load as reloadSlice, but keeps the episodes bit set, so the content stays usable
     * while the new window loads.
     */
    static void loadSlice(VideoDetailFragment fragment, int slice) {
        fragment.loadEpisodeSlice(slice, false);
    }

    static void reloadSlice(VideoDetailFragment fragment, int slice) {
        fragment.loadEpisodeSlice(slice, true);
    }

    /**
     * Null check because the loading dialog is never assigned in this class and may be absent.
     */
    static void dismissLoadingDialog(VideoDetailFragment fragment) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }

    /**
     * Episodes are fetched in windows of 60. For a finished series the window counts forward:
     * slice 2 gives begin 120, end 180. Otherwise it counts back from getEpisodeCount: with a
     * count of 5, slice 0 gives 240 to 300 and slice 4 gives 0 to 60. Nothing at all happens, not
     * even the loading view, when the detail is not cacheable.
     */
    private void loadEpisodeSlice(final int slice, final boolean force) {
        LogUtils.debug(TAG, "loadEpisodesSlice...slice=" + slice);
        if (VideoDetailDataLoader.isCacheable(mVideoDetail)) {
            if (mVideoDetail.isFinish()) {
                mVideoDetail.setBegin(slice * 60);
                mVideoDetail.setEnd((slice + 1) * 60);
            } else {
                int max = mVideoDetail.getEpisodeCount();
                mVideoDetail.setBegin((max - 1 - slice) * 60);
                mVideoDetail.setEnd((max - slice) * 60);
            }
            // Clearing bit 2 makes isDataReady false until the new episodes arrive, which blocks
            // play, download and collect clicks meanwhile.
            if (force) {
                mDataLoadFlag &= ~2;
            }
            videoLoader.loadEpisodes(mVideoDetail);
            showLoading();
            LogUtils.debug(TAG, "showLoading.true");
        }
    }

    @Override
    protected final void onRetryClick(View retryBtn) {
        // The retry view's tag holds the id of the button that was pressed, as an Integer.
        switch ((Integer) retryBtn.getTag()) {
        case R.id.btn_full_retry:
            LogUtils.debug(TAG, "click ConnectErrorView.RETRY_FULL_VIEWTAG");
            // A full retry starts again from the detail, so both load bits are cleared and the
            // content is hidden until isDataReady passes again.
            videoLoader.loadDetail(mVideoDetail);
            mDataLoadFlag = 0;
            mScrollView.setVisibility(View.GONE);
            hideErrorView();
            break;
        // The bottom retry only hides the error view and starts no new load.
        case R.id.btn_bottom_retry:
            LogUtils.debug(TAG, "click ConnectErrorView.RETRY_BOTTOM_VIEWTAG");
            hideErrorView();
            break;
        default:
            break;
        }
    }

    private static int[] getExceptionCodeMap() {
        if (exceptionCodeMap != null) {
            return exceptionCodeMap;
        }
        // Slots for constants not assigned below keep the default 0, which the failure handlers
        // treat like any non-network error and answer with a toast.
        int[] exceptionCodes = new int[EXCEPTION_TYPE.values().length];
        // Each assignment is wrapped in a NoSuchFieldError catch so an enum constant missing at
        // run time leaves its slot at 0 instead of failing the whole table.
        try {
            exceptionCodes[EXCEPTION_TYPE.FILE_NOT_FOUND_EXCEPITON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            exceptionCodes[EXCEPTION_TYPE.IO_EXCEPTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            exceptionCodes[EXCEPTION_TYPE.NET_EXCEPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            exceptionCodes[EXCEPTION_TYPE.NO_EXCEPTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            exceptionCodes[EXCEPTION_TYPE.PARSE_EXCEPTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            exceptionCodes[EXCEPTION_TYPE.SERVER_EXCEPTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            exceptionCodes[EXCEPTION_TYPE.UNKNOW_EXCEPTION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        exceptionCodeMap = exceptionCodes;
        return exceptionCodes;
    }

    /**
     * Success sets bit 1, fills the header and then decides whether to wait: a movie (videoType 1)
     * is ready as soon as the detail is in, any other type also needs bit 2 from the episodes load
     * requested here. Failure clears bit 1 and shows either the full error view for a network
     * failure or a toast.
     */
    private void onVideoDetailLoaded(boolean success, EXCEPTION_TYPE exception) {
        if (success) {
            mDataLoadFlag |= 1;
            mPostImageView.setLayoutParams(new RelativeLayout.LayoutParams(
                    imageWidth, imageHeight));
            // The tag records which URL this image view was asked to show.
            mPostImageView.setTag(mVideoDetail.getImgUrl());
            imageLoader.displayImage(mVideoDetail.getImgUrl(),
                    mPostImageView, options);
            titleView.setText(mVideoDetail.getTitle());
            yingyinImageView.setVisibility(mVideoDetail.isBdhdSite() ? View.VISIBLE
                    : View.INVISIBLE);
            briefView.setVideoInfo(mVideoDetail, videoType);
            actorView.setText(String.format(getString(R.string.actor),
                    mVideoDetail.getActorsText()));
            // The line under the title depends on site type: actors for 1 and 2, presenters taken
            // from the directors for 3, genre text for 4; any other value keeps the actor text set
            // just above.
            switch (mVideoDetail.getSiteType()) {
            case 1:
            case 2:
                actorView.setText(String.format(getString(R.string.actor),
                        mVideoDetail.getActorsText()));
                break;
            case 3:
                actorView.setText(String.format(getString(R.string.presenter),
                        mVideoDetail.getDirectorsText()));
                break;
            case 4:
                actorView.setText(String.format(getString(R.string.type),
                        mVideoDetail.getTypesText()));
                break;
            default:
                break;
            }
            bindInfo(rateView, mVideoDetail);
            showSeasons();
            showSites();
            showPubTime();
            // Movies have no episode list, so only their downloaded state is checked; every other
            // type loads episodes, and only after they arrive can the content appear.
            if (videoType != 1) {
                videoLoader.loadEpisodes(mVideoDetail);
            } else {
                videoLoader.markDownloadedEpisodes(mVideoDetail, downloadedList);
            }
            // For a movie this passes right away; for other types it stays false here unless
            // episodes were already loaded, in which case the content is shown now.
            if (isDataReady()) {
                mScrollView.setVisibility(View.VISIBLE);
                hideLoading();
                runDeferredLoad();
                videoLoader.loadAlbum(mVideoDetail);
            }
        } else {
            mDataLoadFlag &= ~1;
            hideLoading();
            // The exception's ordinal indexes the code table; only code 2, the network failure,
            // gets the retry view.
            switch (getExceptionCodeMap()[exception.ordinal()]) {
            case 2:
                LogUtils.debug(TAG, "net exception....");
                showErrorView();
                break;
            default:
                Toast.makeText(context, R.string.server_detail_error, Toast.LENGTH_LONG)
                        .show();
                break;
            }
        }
    }

    /**
     * Success sets bit 2 and binds the episodes to whichever list is on screen, the download page
     * or the series view. An empty or missing list still sets bit 2 but updates nothing and leaves
     * the content hidden. extra is a Boolean flag on success and an EXCEPTION_TYPE on failure.
     */
    private void onEpisodesLoaded(boolean success, Object extra) {
        LogUtils.debug(TAG, "onLoadEpisodesCompleted...success=" + success);
        if (success) {
            mDataLoadFlag |= 2;
            AlbumInfo albumInfo = mVideoDetail.getPlayInfo();
            List episodes = albumInfo.videos;
            if (episodes != null && episodes.size() != 0) {
                // The default current item is the first episode for ascending order and the last
                // one otherwise, so it follows the list's ordering.
                if (albumInfo.ascending) {
                    albumInfo.videoItem = (VideoItem) episodes.get(0);
                } else {
                    albumInfo.videoItem = (VideoItem) episodes.get(episodes
                            .size() - 1);
                }
                // Only an explicit Boolean false skips caching; null or any other extra still
                // caches the episodes.
                if (extra instanceof Boolean && !(Boolean) extra) {
                    LogUtils.debug(TAG, "not cache....");
                } else {
                    videoLoader.cacheEpisodes(mVideoDetail);
                }
                // The first result after (re)binding calls setVideoSeries; later ones only refresh
                // with updateSeries, guarded by downloadPageReady or seriesLoaded.
                if (downloadPage.getVisibility() == View.VISIBLE) {
                    if (!downloadPageReady) {
                        downloadPage.setVideoSeries(mVideoDetail);
                        downloadPageReady = true;
                    } else {
                        downloadPage.updateSeries();
                    }
                    videoLoader
                            .markDownloadedEpisodes(mVideoDetail, downloadedList);
                } else {
                    if (!seriesLoaded) {
                        seriesView.setVideoSeries(mVideoDetail);
                        seriesLoaded = true;
                    } else {
                        seriesView.updateSeries();
                    }
                }
                bindInfo(rateView, mVideoDetail);
                showSeasons();
                showYears();
                showSites();
                showPubTime();
                showSeriesTab();
                // Same readiness step as after the detail load, so whichever of the two results
                // arrives last shows the content, hides loading and loads the stored album.
                if (isDataReady()) {
                    mScrollView.setVisibility(View.VISIBLE);
                    LogUtils.debug(TAG, "showLoading.false");
                    hideLoading();
                    runDeferredLoad();
                    videoLoader.loadAlbum(mVideoDetail);
                }
            }
        } else {
            // -3 is the complement of 2, so this clears only the episodes bit.
            mDataLoadFlag &= -3;
            hideLoading();
            // Without an EXCEPTION_TYPE in extra the failure hides loading but shows no error at
            // all.
            if (extra instanceof EXCEPTION_TYPE) {
                EXCEPTION_TYPE exception = (EXCEPTION_TYPE) extra;
                switch (getExceptionCodeMap()[exception.ordinal()]) {
                case 2:
                    // exception：net exception
                    LogUtils.debug(TAG, "net exception....");
                    showErrorView();
                    break;
                default:
                    Toast.makeText(context, R.string.server_detail_error, Toast.LENGTH_LONG)
                            .show();
                    break;
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes: 1 download-db result, 2 stored album (may be null), 3 and 4 detail
        // success or failure, 5 and 6 episodes success or failure.
        switch (msg.what) {
        case 1:
            LogUtils.debug(TAG, "onLoadDownloadsDBCompleted...");
            // For series the downloaded episodes are marked on the download page; for a movie the
            // result becomes downloadDbState, which the download button checks.
            if (videoType != 1) {
                downloadPage.setSelection(downloadedList);
            } else {
                if (downloadedList != null && downloadedList.size() > 0) {
                    LogUtils.debug(TAG, "movie is downloading...");
                    downloadDbState = 1;
                } else {
                    downloadDbState = 0;
                }
            }
            break;
        case 2:
            String playButtonText;
            mDBAlbum = (AlbumInfo) msg.obj;
            // A null album means nothing is stored for this video, so favourite and history UI go
            // back to defaults.
            if (mDBAlbum == null) {
                resetFavorite();
            } else {
                collected = mDBAlbum.favorite;
                // Copies the stored favourite flag into the current play info so later saves carry
                // the same state.
                mVideoDetail.getPlayInfo().favorite = collected;
                if (collected) {
                    collectBtn
                            .setBackgroundResource(R.drawable.detail_collected_ico);
                } else {
                    collectBtn
                            .setBackgroundResource(R.drawable.detail_collect_ico);
                }
                if (!mDBAlbum.inHistoryList) {
                    historyTipView.setVisibility(View.GONE);
                    playTextView.setText(R.string.play);
                } else {
                    LogUtils.debug(TAG, "mDBAlbum.getSite()=" + mDBAlbum.site);
                    LogUtils.debug(TAG, "mVideoDetail.getPlayInfo().getSite()="
                            + mVideoDetail.getPlayInfo().site);
                    playTextView.setText(R.string.play_continue);
                    historyTipView.setVisibility(View.VISIBLE);
                    // History text is built as the "last time" prefix plus a type-specific episode
                    // phrase; types 1 and 6 share one phrase and other types keep only the prefix.
                    VideoItem current = mDBAlbum.videoItem;
                    playButtonText = context
                            .getString(R.string.last_time);
                    switch (mDBAlbum.type) {
                    case 1:
                    case 6:
                        playButtonText = new StringBuilder(String
                                .valueOf(playButtonText))
                                .append(
                                        String
                                                .format(
                                                        context
                                                                .getString(R.string.history_watch_to_normal),
                                                        current.episode)).toString();
                        break;
                    case 2:
                        playButtonText = new StringBuilder(String
                                .valueOf(playButtonText))
                                .append(
                                        String
                                                .format(
                                                        context
                                                                .getString(R.string.history_watch_to_tvplay),
                                                        current.episode)).toString();
                        break;
                    case 3:
                        playButtonText = new StringBuilder(String
                                .valueOf(playButtonText))
                                .append(
                                        String
                                                .format(
                                                        context
                                                                .getString(R.string.history_watch_to_tvshow),
                                                        current.episode)).toString();
                        break;
                    case 4:
                        playButtonText = new StringBuilder(String
                                .valueOf(playButtonText))
                                .append(
                                        String
                                                .format(
                                                        context
                                                                .getString(R.string.history_watch_to_comic),
                                                        current.episode)).toString();
                        break;
                    }
                    LogUtils.debug(TAG, "current.getEpisode()=" + current.episode);
                    // A negative position marks the video as watched to the end; the tip then
                    // reads prefix plus "watched end" and drops the episode phrase built above.
                    // Otherwise it reads the prefix, the episode phrase and the formatted
                    // position.
                    if (current.position < 0) {
                        playButtonText = context
                                .getString(R.string.last_time);
                        historyTipView
                                .setText(new StringBuilder(
                                        String.valueOf(playButtonText))
                                        .append(
                                                context
                                                        .getString(R.string.watched_end))
                                        .toString());
                    } else {
                        historyTipView.setText(new StringBuilder(
                                String.valueOf(playButtonText)).append(
                                StringUtils.formatTime(current.position))
                                .toString());
                    }
                }
            }
            break;    
        case 3:
            onVideoDetailLoaded(true, (EXCEPTION_TYPE) msg.obj);
            break;
        case 4:
            onVideoDetailLoaded(false, (EXCEPTION_TYPE) msg.obj);
            break;
        case 5:
            onEpisodesLoaded(true, msg.obj);
            break;
        case 6:
            onEpisodesLoaded(false, msg.obj);
            break;
        }
    }

    /**
     * Must be called before onActivityCreated, which starts the load from these two values; url is
     * also compared with season ids in showSeasons.
     */
    public final void setLoadParams(String loadAddr, int type) {
        url = loadAddr;
        videoType = type;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registration failures are swallowed; onDestroy unregisters the same receiver the
            // same way.
            activity.getBaseContext().registerReceiver(this.networkReceiver,
                    new IntentFilter(AppConstants.ACTION_DOWNLOAD_NOTIFY));
        } catch (Exception e) {
        }
        // The event listener is paired with the unregister in onDestroy.
        EventBus.getInstance().register(favoriteListener);
    }

    /**
     * Built by the field initializer during construction, so it already exists when onCreate
     * registers it.
     */
    private BroadcastReceiver networkReceiver = new DownloadNotifyReceiver(this);

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is made.
        if (container == null) {
            return null;
        }
        // Views and listeners are built only on the first call; a later call reuses rootView and
        // keeps the loaded state.
        if (rootView == null) {
            mAct = this.activity;
            context = activity.getBaseContext();
            mVideoDetail = new VideoDetail();
            videoLoader = new VideoDetailDataLoader(mAct, handler);
            rootView = (ViewGroup) inflater.inflate(R.layout.video_detail_frame,
                    null);
            imageLoader = ImageLoader.getInstance();
            final Resources res = context.getResources();
            final int padding = (int) res
                    .getDimension(R.dimen.videos_list_padding_left);
            final int scrollbarWidth = (int) res
                    .getDimension(R.dimen.videos_list_padding_right);
            int spacingWidth = (int) res
                    .getDimension(R.dimen.videos_list_horizontal_spacing);
            // Three columns share the screen width left after both side paddings and two gaps.
            // Example: 1080 − 30 − 30 − 2×15 = 990, giving cellWidth 330 and cellHeight 330×7/5 =
            // 462.
            cellWidth = (res.getDisplayMetrics().widthPixels - padding 
                    - scrollbarWidth - spacingWidth * 2) / 3;
            cellHeight = cellWidth * 7 / 5;
            // The image is inset from its cell by 8dp in width and 12dp in height, so the poster
            // background shows around it.
            imageWidth = cellWidth - DisplayUtils.dipToPx(context, 8.0F);
            imageHeight = cellHeight - DisplayUtils.dipToPx(context, 12.0F);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.transparent);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
            options = builder
                    .build();
            mScrollView = (ScrollView) rootView
                    .findViewById(R.id.scroll_view);
            headerLayout = (RelativeLayout) rootView
                    .findViewById(R.id.video_detail_header);
            seasonBar = (CategoryBar) rootView.findViewById(R.id.seasons);
            bodyLineView = rootView.findViewById(R.id.body_line);
            posterBgLayout = (RelativeLayout) rootView
                    .findViewById(R.id.post_img_bg);
            mPostImageView = (ImageView) rootView
                    .findViewById(R.id.poster_image);
            yingyinImageView = (ImageView) rootView
                    .findViewById(R.id.yingyin_img);
            titleView = (TextView) rootView.findViewById(R.id.title);
            rateView = (TextView) rootView.findViewById(R.id.rate);
            rateFenView = (TextView) rootView.findViewById(R.id.rate_fen);
            pubTimeView = (TextView) rootView.findViewById(R.id.pub_time);
            actorView = (TextView) rootView.findViewById(R.id.actor);
            historyTipView = (TextView) rootView.findViewById(R.id.history_tip);
            sitesArea = (LinearLayout) rootView
                    .findViewById(R.id.site_arrow_area);
            siteImage = (ImageView) rootView.findViewById(R.id.site_icon);
            arrowImage = (ImageView) rootView.findViewById(R.id.arrow_icon);
            sitesLayout = (LinearLayout) rootView
                    .findViewById(R.id.sites_arrow);
            siteGrid = (ExpandGridView) rootView.findViewById(R.id.site_list);
            bottomBlankView = rootView.findViewById(R.id.bottom_blank);
            playButton = (LinearLayout) rootView.findViewById(R.id.play);
            downloadButton = (LinearLayout) rootView.findViewById(R.id.download);
            playTextView = (TextView) rootView.findViewById(R.id.play_text);
            collectBtn = (LinearLayout) rootView.findViewById(R.id.collect);
            shareBtn = (LinearLayout) rootView.findViewById(R.id.share);
            // The share button is hidden here, so its click case in onClick is not reachable from
            // this view.
            shareBtn.setVisibility(View.GONE);
            shortCutButton = (LinearLayout) rootView
                    .findViewById(R.id.addshortcut);
            seriesTab = (TextView) rootView.findViewById(R.id.tab_series);
            briefTab = (TextView) rootView.findViewById(R.id.tab_brief);
            tabIndicator = rootView.findViewById(R.id.tab_indicator);
            briefView = (VideoBriefView) rootView
                    .findViewById(R.id.brief_view);
            seriesView = (VideoSeriesView) rootView
                    .findViewById(R.id.series_view);
            downloadPage = (DownloadPageView) rootView
                    .findViewById(R.id.download_page);
            channelBar = (ChannelTitleBar) rootView
                    .findViewById(R.id.channel_titlebar);
            channelBar.setTag(pageName);
            channelBar.setOnClickListener(new NavClickListener(this));
            mScrollView.requestChildFocus(headerLayout, null);
            posterBgLayout.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth,
                    cellHeight));
            siteAdapter = new VideoSiteAdapter(context, siteList);
            siteGrid.setAdapter(siteAdapter);
            // Content stays hidden behind the loading view until isDataReady passes in one of the
            // load handlers.
            mScrollView.setVisibility(View.GONE);
            collectBtn.setOnClickListener(this);
            shareBtn.setOnClickListener(this);
            shortCutButton.setOnClickListener(this);
            sitesArea.setOnClickListener(this);
            sitesLayout.setOnClickListener(this);
            playButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            seriesTab.setOnClickListener(this);
            briefTab.setOnClickListener(this);
            seasonBar.setOnItemClickListener(seasonItemListener);
            siteGrid.setOnItemClickListener(siteItemListener);
            seriesView.setOnItemClickListener(seriesItemListener);
            seriesView
                    .setOnItemClickListenerOfSerieBar(seriesBarListener);
            downloadPage.setOnItemClickListener(downloadItemListener);
            downloadPage
                    .setOnItemClickListenerOfSerieBar(downloadSeriesBarListener);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void configureLayout() {
        super.configureLayout();
        // The content sits under the title bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.titlebar);
        setLoadingViewParams(params);
        setErrorViewParams(params);
    }

    /**
     * Used when no stored album exists: clears the history text and shows the not-collected icon.
     */
    final void resetFavorite() {
        resetPlayButton();
        collected = false;
        collectBtn.setBackgroundResource(R.drawable.detail_collect_ico);
    }

    final void resetPlayButton() {
        historyTipView.setVisibility(View.GONE);
        playTextView.setText(R.string.play);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading is shown before the request, and the flags are reset so readiness waits for
        // fresh results.
        showLoading();
        mVideoDetail.setVideoIdAndType(url, videoType);
        LogUtils.debug(TAG, "onActivityCreated.load.addr=" + this);
        videoLoader.loadDetail(mVideoDetail);
        mDataLoadFlag = 0;
    }

    @Override
    public final void onResume() {
        super.onResume();
        handler.sendEmptyMessage(-10000);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            activity.getBaseContext().unregisterReceiver(this.networkReceiver);
        } catch (Exception e) {
        }
        // Clears the detail and the loader so no cached episodes or pending work outlive the
        // fragment.
        mVideoDetail.reset();
        videoLoader.reset();
        EventBus.getInstance().unregister(favoriteListener);
    }

    private void showPubTime() {
        // Falls back to the selected year when there is no publish time; if both are empty the
        // view keeps whatever text it had.
        String pubTime = mVideoDetail.getPubTime();
        if (StringUtils.isEmpty(pubTime)) {
            pubTime = mVideoDetail.getSelectedYear();
        }
        if (!StringUtils.isEmpty(pubTime)) {
            String text = String.format(getString(R.string.pub_time), pubTime);
            pubTimeView.setText(text);
        }
    }

    private void showSites() {
        LogUtils.debug(TAG, "displaySitesView...size = "
                + mVideoDetail.getSites().size());
        // With no sites the whole site row is hidden and the adapter list is left as it was.
        if (mVideoDetail.getSites().size() == 0) {
            sitesArea.setVisibility(View.GONE);
        } else {
            sitesArea.setVisibility(View.VISIBLE);
            siteList.clear();
            siteList.addAll(mVideoDetail.getSites());
            siteAdapter.notifyDataSetChanged();
            ImageLoader.getInstance().displayImage(mVideoDetail.getCurrentSiteLogo(),
                    siteImage);
        }
    }

    private void showYears() {
        // Years only apply to type 3 and are set up once, then yearsLoaded blocks rebuilding.
        if (!yearsLoaded && videoType == 3) {
            LogUtils.debug(TAG, "displayYearsView....");
            String[] years = mVideoDetail.getYears();
            if (years != null && years.length > 0) {
                ArrayList list = new ArrayList();
                int selected = 0;
                for (int i = 0; i < years.length; i++) {
                    LogUtils.debug(TAG, "years = " + years[i]);
                    list.add(years[i]);
                    // The last matching year wins; with no match the index stays 0. Example: years
                    // {"2014","2013"} and selected "2013" give index 1.
                    if (mVideoDetail.getSelectedYear().equals(years[i])) {
                        selected = i;
                    }
                }
                seasonBar.setVisibility(View.VISIBLE);
                bodyLineView.setVisibility(View.VISIBLE);
                seasonBar.setItems(list);
                seasonBar.setSelection(selected);
                // Writes the chosen year back, so the selected year is always one of the listed
                // years after this runs.
                mVideoDetail.setSelectedYear(years[selected]);
                yearsLoaded = true;
            }
        }
    }

    private void showSeasons() {
        // Seasons apply to types 2 and 4 and are built once; the bar selects the season whose id
        // equals the loaded url, and with no match its selection is left untouched.
        if (!seasonsLoaded && (videoType == 4 || videoType == 2)) {
            Season[] seasons = mVideoDetail.getSeasons();
            if (seasons != null && seasons.length > 0) {
                ArrayList list = new ArrayList();
                for (Season season : seasons) {
                    list.add(season.seasonName);
                }
                seasonBar.setVisibility(View.VISIBLE);
                bodyLineView.setVisibility(View.VISIBLE);
                seasonBar.setItems(list);
                for (int i = 0; i < seasons.length; i++) {
                    if (url.equals(seasons[i].seasonId)) {
                        seasonBar.setSelection(i);
                        break;
                    }
                }
                seasonsLoaded = true;
            }
        }
    }

    /**
     * Opens or closes the site grid; the bottom spacer is shown only while the grid is closed.
     */
    private void showSitesView(boolean show) {
        LogUtils.debug(TAG, "showSitesView.show=" + show);
        if (show) {
            sitesLayout.setVisibility(View.VISIBLE);
            siteGrid.setVisibility(View.VISIBLE);
            bottomBlankView.setVisibility(View.GONE);
            arrowImage.setImageResource(R.drawable.detail_sites_shrink);
            Rect rect = new Rect();
            // Uses the arrow's on-screen position, so it only gives a useful offset once the arrow
            // has been laid out.
            arrowImage.getGlobalVisibleRect(rect);
            int left = rect.left;
            // align the sites arrow with the center of the arrow icon
            int paddingLeft = rect.width() / 2 + left
                    - DisplayUtils.dipToPx(context, 10.0F);
            sitesLayout.setPadding(paddingLeft, 0, 0, 0);
        } else {
            sitesLayout.setVisibility(View.GONE);
            siteGrid.setVisibility(View.GONE);
            bottomBlankView.setVisibility(View.VISIBLE);
            arrowImage.setImageResource(R.drawable.detail_sites_expand);
        }
    }

    /**
     * Movies need only bit 1; every other type needs bit 1 and bit 2.
     */
    private boolean isDataReady() {
        boolean ready = true;
        LogUtils.debug(TAG, "mDataLoadFlag=" + mDataLoadFlag);
        if (videoType == 1) {
            if ((mDataLoadFlag & 1) == 0) {
                ready = false;
            }
        } else if ((mDataLoadFlag & 1) == 0 || (mDataLoadFlag & 2) == 0) {
            ready = false;
        }
        return ready;
    }

    /**
     * Selects the episodes tab: the series view shows, the brief view hides, and the selected tab
     * gets the highlighted color and 16sp text against 14sp for the other.
     */
    private void showSeriesTab() {
        LogUtils.debug(TAG, "toVideoSeries....");
        seriesTab.setVisibility(View.VISIBLE);
        seriesView.setVisibility(View.VISIBLE);
        tabIndicator.setVisibility(View.VISIBLE);
        briefView.setVisibility(View.GONE);
        seriesTab.setTextColor(getResources().getColor(
                R.color.video_detail_tab_text_color_selected));
        seriesTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        briefTab.setTextColor(getResources().getColor(
                R.color.video_detail_tab_text_color));
        briefTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
    }

    /**
     * Does nothing until data is ready. The stored history album wins when it is in the history
     * list and its site matches the current site. Otherwise a movie plays its current item, and a
     * series plays the last-watched episode if the loaded list contains it, else the first item
     * flagged isPlay. With none flagged, nothing plays.
     */
    private void playVideo() {
        if (isDataReady()) {
            if (mDBAlbum != null && mDBAlbum.inHistoryList
                    && mVideoDetail.getPlayInfo().site.equals(mDBAlbum.site)) {
                if (videoType == 1 && mVideoDetail.isBdhdSite()) {
                    LogUtils.debug(TAG, "mDBAlbum.getListName()=" + mDBAlbum.title);
                    LogUtils.debug(TAG, "mDBAlbum.getCurrent().getName()="
                            + mDBAlbum.videoItem.getName());
                    LogUtils.debug(TAG, "mDBAlbum.getSite()=" + mDBAlbum.site);
                    LogUtils.debug(TAG, "mDBAlbum.getRefer()=" + mDBAlbum.refer);
                    LogUtils.debug(TAG, "mDBAlbum.getCurrent().getUrl()="
                            + mDBAlbum.videoItem.url);
                    PlayerLauncher.startPlay(activity, mDBAlbum, mDBAlbum.videoItem);
                } else {
                    PlayerLauncher.startPlay(activity, mDBAlbum, mDBAlbum.videoItem);
                }
            } else {
                AlbumInfo album = mVideoDetail.getPlayInfo();
                if (videoType == 1) {
                    if (mVideoDetail.isBdhdSite()) {
                        LogUtils.debug(TAG, "album.getCurrent().getUrl()="
                                + album.videoItem.url);
                        PlayerLauncher.startPlay(activity, album, album.videoItem);
                    } else {
                        PlayerLauncher.startPlay(activity, album, album.videoItem);
                    }
                } else {
                    List episodes = album.videos;
                    // An empty episode list means nothing is started for a series.
                    if (episodes.size() != 0) {
                        // continue with the episode last watched, if it is listed
                        if (mDBAlbum != null && mDBAlbum.inHistoryList) {
                            String episode = mDBAlbum.videoItem.episode;
                            Iterator iterator = album.videos.iterator();
                            while (iterator.hasNext()) {
                                VideoItem item = (VideoItem) iterator.next();
                                if (item.episode.equals(episode)) {
                                    album.videoItem = item;
                                    PlayerLauncher.startPlay(activity, album,
                                            album.videoItem);
                                    return;
                                }
                            }
                        }
                        int index = -1;
                        for (int i = 0; i < episodes.size(); i++) {
                            if (((VideoItem) episodes.get(i)).isPlay) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            album.videoItem = (VideoItem) episodes.get(index);
                            PlayerLauncher.startPlay(activity, album, album.videoItem);
                        }
                    }
                }
            }
        }
    }

    private void startDownload(int index) {
        VideoTask task;
        // Site type 1 builds one task from the whole detail and ignores index; other types
        // download the episode at index, and an index past the list's end returns quietly.
        if (mVideoDetail.getSiteType() == 1) {
            task = TaskFileUtils.buildVideoTaskFromInfo(mVideoDetail);
        } else {
            AlbumInfo album = mVideoDetail.getPlayInfo();
            if (index >= album.videos.size()) {
                return;
            }
            task = TaskFileUtils.buildVideoTask(
                    (VideoItem) album.videos.get(index), album);
        }
        // The callback gets the same index, so it knows which episode the task was for.
        DownloadUtil.startDownload(activity, task,
                new SiteSelectTask(this, index));
    }

    /**
     * While the download page is open, back only closes it: cached series episodes are restored,
     * the loader's region key is switched, the collect button returns and the series view is
     * rebound. Otherwise the activity finishes with a slide-out animation.
     */
    public final void onBackPressed() {
        if (downloadPage.getVisibility() == View.VISIBLE) {
            LogUtils.debug(TAG, "exitDownloadPage...");
            hideLoading();
            if (videoLoader.restoreSeriesEpisodes(mVideoDetail)) {
                seriesView.updateSeries();
            }
            videoLoader.setDownloadRegionKey(mVideoDetail);
            downloadPage.setVisibility(View.GONE);
            collectBtn.setVisibility(View.VISIBLE);
            seriesView.setVideoSeries(mVideoDetail);
        } else {
            activity.finish();
            activity.overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_to_right);
        }
    }

    /**
     * Writes the rating or progress line into view; rateFenView is hidden first and shown again
     * only when a movie has a positive rating.
     */
    private void bindInfo(TextView view, VideoDetail detail) {
        String format = "";
        boolean finished = detail.isFinish();
        rateFenView.setVisibility(View.GONE);
        switch (videoType) {
        case 1: {
            String rating;
            if (detail.getRating() > 0.0F) {
                rating = String.format(context.getString(R.string.rating_format),
                        Float.valueOf(detail.getRating()));
                rateFenView.setVisibility(View.VISIBLE);
            } else {
                rating = context.getString(R.string.no_rate);
            }
            view.setText(rating);
            return;
        }
        case 2:
            // The finished text is used only when the series is finished and the current episode
            // equals the max episode; otherwise an "updated to" text is shown.
            format = finished
                    && detail.getCurEpisode().equals(detail.getMaxEpisode())
                    ? context.getString(R.string.tvplay_finish_format)
                    : context.getString(R.string.update_to_tvplay);
            break;
        case 3: {
            // the latest episode is a date given as yyyyMMdd
            String date = detail.getCurEpisode();
            view.setText(!StringUtils.isEmpty(date) && date.length() == 8
                    ? new StringBuilder(String.valueOf(date.substring(0, 4)))
                            .append("-").append(date.substring(4, 6))
                            .append("-").append(date.substring(6, 8))
                            .toString()
                    : date);
            return;
        }
        case 4:
            format = finished
                    && detail.getCurEpisode().equals(detail.getMaxEpisode())
                    ? context.getString(R.string.comic_finish_format)
                    : context.getString(R.string.update_to_comic);
            break;
        // For any other type format stays empty, so the view ends up with empty text.
        default:
            break;
        }
        view.setText(String.format(format, detail.getCurEpisode()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.detail_titlebar_back:
            onBackPressed();
            break;
        case R.id.detail_titlebar_download: {
            Intent intent = new Intent(this.activity,
                    PersonalCenterActivity.class);
            intent.putExtra("personal_type", "download");
            startActivity(intent);
            this.activity.overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
            ActionLogger.logDownloadEntry(context);
            break;
        }
        case R.id.play:
            playVideo();
            ActionLogger.log(context, 10030);
            break;
        case R.id.tab_brief:
            LogUtils.debug(TAG, "toBrief....");
            briefTab.setVisibility(View.VISIBLE);
            seriesView.setVisibility(View.GONE);
            briefView.setVisibility(View.VISIBLE);
            briefTab.setTextColor(getResources().getColor(
                    R.color.video_detail_tab_text_color_selected));
            briefTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            seriesTab.setTextColor(getResources().getColor(
                    R.color.video_detail_tab_text_color));
            seriesTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            ActionLogger.log(context, 10032);
            break;
        case R.id.tab_series:
            showSeriesTab();
            break;
        case R.id.download:
            // Clicks before data is ready do nothing but still log the action below.
            if (isDataReady()) {
                if (videoType == 1) {
                    // -1 means message 1 has not yet arrived, so the click is ignored; 0 starts
                    // the movie download; 1 only shows a tip.
                    if (downloadDbState == -1) {
                        LogUtils.debug(TAG, "download db is not ready");
                    } else if (downloadDbState == 0) {
                        startDownload(0);
                    } else if (downloadDbState == 1) {
                        Toast.makeText(context, R.string.download_exist_tip, Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    LogUtils.debug(TAG, "toDownloadPage....");
                    // Entering the download page sets the series region key; onBackPressed sets
                    // the download one on exit.
                    videoLoader.setSeriesRegionKey(mVideoDetail);
                    downloadPage.setVisibility(View.VISIBLE);
                    collectBtn.setVisibility(View.GONE);
                    // The first visit loads episode window 0 and binds the page; later visits
                    // restore the cached download episodes, when cacheable, and refresh.
                    if (!downloadPageLoaded) {
                        loadEpisodeSlice(0, false);
                        downloadPage.setVideoSeries(mVideoDetail);
                        downloadPageLoaded = true;
                    } else {
                        if (VideoDetailDataLoader.isCacheable(mVideoDetail)) {
                            videoLoader.restoreDownloadEpisodes(mVideoDetail);
                        }
                        downloadPage.updateSeries();
                    }
                    videoLoader.markDownloadedEpisodes(mVideoDetail,
                            downloadedList);
                }
            }
            ActionLogger.log(context, 10031);
            break;
        case R.id.site_arrow_area:
            // Only opening the grid is logged, not closing it.
            if (siteGrid.getVisibility() != View.VISIBLE) {
                ActionLogger.log(context, 10029);
            }
            showSitesView(siteGrid.getVisibility() != View.VISIBLE);
            break;
        case R.id.addshortcut: {
            Bitmap bitmap;
            // The labeled block prefers the poster's drawable; a missing drawable or a conversion
            // error falls back to the launcher icon.
            loadIcon: {
                if (mPostImageView.getDrawable() != null) {
                    try {
                        bitmap = PlayerTools.drawableToBitmap(mPostImageView
                                .getDrawable());
                        break loadIcon;
                    } catch (Exception e) {
                    }
                }
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_launcher);
            }
            Context context = this.activity;
            VideoDetail detail = this.mVideoDetail;
            Bitmap icon;
            if (bitmap == null) {
                icon = null;
            } else {
                // rounded square icon cut from the center of the poster
                int size = DisplayUtils.dipToPx(context, 48.0F);
                int radius = DisplayUtils.dipToPx(context, 5.0F);
                icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(icon);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int min = Math.min(width, height);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(Color.BLACK);
                canvas.drawRoundRect(new RectF(0.0F, 0.0F, size, size), radius,
                        radius, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                // Crops the centered square of the poster. Example: 300×400 gives min 300, left 0,
                // top 50, source rect (0, 50, 300, 350), scaled to size×size.
                int left = (width - min) / 2;
                int top = (height - min) / 2;
                canvas.drawBitmap(bitmap, new Rect(left, top, left + min,
                        top + min), new Rect(0, 0, size, size), paint);
            }
            if (icon != null) {
                Intent intent = new Intent();
                intent.addCategory("video");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setAction("action_boot_video_detail_from_shortcut");
                LogUtils.info("id:" + detail.getVideoId() + ",type:"
                        + detail.getSiteType());
                intent.putExtra("videoid", detail.getVideoId());
                // The extra named videoType carries the site type, not the videoType field.
                intent.putExtra("videoType", detail.getSiteType());
                Intent shortcutIntent = new Intent(
                        "com.android.launcher.action.INSTALL_SHORTCUT");
                // Asks the launcher not to add a second shortcut with the same name.
                shortcutIntent.putExtra("duplicate", false);
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                        detail.getTitle());
                // If the icon bitmap cannot be added, the launcher icon resource is used instead.
                try {
                    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                            icon);
                } catch (Exception e) {
                    e.printStackTrace();
                    shortcutIntent.putExtra(
                            Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                            Intent.ShortcutIconResource.fromContext(context,
                                    R.drawable.ic_launcher));
                }
                shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                        intent);
                context.sendBroadcast(shortcutIntent);
                Toast.makeText(context, R.string.already_add_shortcut, Toast.LENGTH_SHORT).show();
            }
            break;
        }
        case R.id.share:
            ShareHelper.getInstance().share(this.activity,
                    this.mVideoDetail.getTitle());
            break;
        case R.id.collect:
            // The log code depends on the state before the click and is written even when data is
            // not ready.
            if (collected) {
                ActionLogger.log(context, 10028);
            } else {
                ActionLogger.log(context, 10027);
            }
            if (isDataReady()) {
                // Adding a favourite saves the play info with the flag true and flips collected at
                // once; removal goes through a confirm dialog whose listener handles the change.
                if (!collected) {
                    collectBtn
                            .setBackgroundResource(R.drawable.detail_collected_ico);
                    LogUtils.debug(TAG, "mVideoDetail.getPlayInfo().getNewestId="
                            + this.mVideoDetail.getPlayInfo().newest);
                    this.videoLoader.saveAlbumToDb(this.mVideoDetail.getPlayInfo(),
                            true);
                    Toast.makeText(context,
                            context.getString(R.string.favorite_info_add), Toast.LENGTH_SHORT)
                            .show();
                    collected = !collected;
                    break;
                }
                PopupDialog dialog = new PopupDialog(this.activity,
                        new FavoriteRemoveListener(this));
                dialog.setTitle(dialog.loadString(R.string.dialog_title_info))
                        .setMessage(dialog
                                .loadString(R.string.dialog_message_delete_collect))
                        .setPositiveButton(dialog.loadString(R.string.ok))
                        .setNegativeButton(dialog.loadString(R.string.cancel))
                        .show();
            }
            break;
        default:
            break;
        }
    }

    private void runDeferredLoad() {
        // The shortcut popup is posted only on the first entry into a video detail screen.
        if (AppUsageStats.isFirstEntryVideoDetail(mAct)) {
            AsyncUtil.post(new ShowShortcutPopupTask(this));
        }
    }

    /**
     * Repeats the onActivityCreated load sequence for the current url and type.
     */
    public final void reload() {
        showLoading();
        mVideoDetail.setVideoIdAndType(url, videoType);
        LogUtils.debug(TAG, "onActivityCreated.load.addr=" + this);
        videoLoader.loadDetail(mVideoDetail);
        mDataLoadFlag = 0;
    }

    public static void noOp() {
    }

}
