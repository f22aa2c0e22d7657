/*
 * Shows ranking lists for several categories behind a row of tab labels, with one ListView,
 * adapter, footer and data set per category kept in four maps under the same category key. The
 * selected tab label is the only record of which category is current, and getCurrentType reads it
 * again on every load, reply, scroll and item click. Loads go through pageLoader, which posts its
 * replies to this fragment's handler, and handleMessage sends them on to onLoadCompleted or
 * onLoadMoreCompleted. onCreateView must build the maps and the loader before onActivityCreated
 * starts the first load.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;
import com.baidu.video.ui.widget.ChannelTitleBar;
import com.lixiangdong.fzk.R;

import java.util.concurrent.ConcurrentHashMap;

public class RankingFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = RankingFragment.class.getSimpleName();

    /**
     * Codes 1 to 4 are load replies posted by pageLoader; EVENT_ENTRY is posted by onResume and is
     * negative, so it cannot collide with them.
     */
    private static final int EVENT_ENTRY = -10000;
    private static final int EVENT_LOAD_COMPLETED = 1;
    private static final int EVENT_LOAD_NOT_COMPLETED = 2;
    private static final int EVENT_LOAD_MORE_COMPLETED = 3;
    private static final int EVENT_LOAD_MORE_NOT_COMPLETED = 4;

    private ChannelTitleBar titleBar;

    //click event
    private TextView allText;
    private TextView movieText;
    private TextView tvplayText;
    private TextView tvshowText;
    private TextView comicText;
    private LinearLayout listsContainer;

    //video list
    private ConcurrentHashMap listViews = new ConcurrentHashMap();
    private ConcurrentHashMap adapters = new ConcurrentHashMap();
    ConcurrentHashMap footers = new ConcurrentHashMap();
    ConcurrentHashMap dataSets = new ConcurrentHashMap();

    /**
     * Created with this fragment's handler, so its replies come back through handleMessage on that
     * handler's thread.
     */
    ListLoader pageLoader;

    private View.OnClickListener titleClickListener = new RankingTitleBarClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new RankingItemClickListener(this);
    private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

    @Override
    public void handleMessage(final Message msg) {
        // Success replies may carry a null object; casting null to EXCEPTION_TYPE succeeds, and
        // the type is only examined on the failure path.
        switch (msg.what) {
            case EVENT_ENTRY:
                if (fragmentHolder != null) {
                    FragmentHolder listener = fragmentHolder;
                }
                break;
            case EVENT_LOAD_COMPLETED:
                onLoadCompleted(true, (EXCEPTION_TYPE) msg.obj);
                break;
            case EVENT_LOAD_NOT_COMPLETED:
                onLoadCompleted(false, (EXCEPTION_TYPE) msg.obj);
                break;
            case EVENT_LOAD_MORE_COMPLETED:
                onLoadMoreCompleted(true, (EXCEPTION_TYPE) msg.obj);
                break;
            case EVENT_LOAD_MORE_NOT_COMPLETED:
                onLoadMoreCompleted(false, (EXCEPTION_TYPE) msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // With no parent container, nothing is built and no view is returned.
        if (container == null) {
            return null;
        }
        // The views, maps and loader are built only while rootView is null, so a later
        // onCreateView reuses the existing lists and their loaded data instead of rebuilding them.
        if (null == rootView) {
            context = activity.getBaseContext();
            pageLoader = new ListLoader(context, handler);
            rootView = (ViewGroup) activity.getLayoutInflater().inflate(
                    R.layout.ranking_frame, null);
            titleBar = (ChannelTitleBar) rootView.findViewById(R.id.titlebar);
            allText = (TextView) rootView.findViewById(R.id.all_text);
            movieText = (TextView) rootView.findViewById(R.id.movie_text);
            tvplayText = (TextView) rootView.findViewById(R.id.tvplay_text);
            tvshowText = (TextView) rootView.findViewById(R.id.tvshow_text);
            comicText = (TextView) rootView.findViewById(R.id.comic_text);
            listsContainer = (LinearLayout) rootView.findViewById(R.id.lists_container);
            titleBar.setTag(pageName);

            // One params object is shared by every list, so each list fills the container; only
            // one is visible at a time.
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ListView listView;
            // For each category the adapter wraps the data set's own rankings list, and the footer
            // is added before setAdapter, which older Android versions require.
            for (final String category : RankingList.CATEGORIES) {
                final RankingList data = new RankingList(category);
                final FooterView footer = new FooterView(context);
                final RankingAdapter adapter = new RankingAdapter(context,
                        category, data.getRankings());

                listView = new ListView(context);
                listView.setLayoutParams(params);
                listView.addFooterView(footer, null, true);
                listView.setAdapter(adapter);

                // All four maps get the same key, so any lookup by getCurrentType finds a matching
                // data set, adapter, footer and list.
                dataSets.put(category, data);
                adapters.put(category, adapter);
                footers.put(category, footer);
                listViews.put(category, listView);

                listView.setDivider(getResources().getDrawable(R.drawable.personal_list_seperatorline));
                listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_divider_line));
                listView.setCacheColorHint(0);
                listView.setFooterDividersEnabled(false);
                listView.setSelector(context.getResources().getDrawable(R.drawable.list_item_selector));
                listView.setOnItemClickListener(itemClickListener);
                listView.setOnScrollListener(scrollListener);
                // Lists start hidden; a list is shown only after a completed load or a tab click.
                listView.setVisibility(View.GONE);
                listsContainer.addView(listView);
            }
            // Preselecting the movie tab makes the first getCurrentType return "movie", so the
            // first load targets the movie list.
            movieText.setSelected(true);

            allText.setOnClickListener(this);
            movieText.setOnClickListener(this);
            tvplayText.setOnClickListener(this);
            tvshowText.setOnClickListener(this);
            comicText.setOnClickListener(this);
            titleBar.setOnClickListener(titleClickListener);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // The first load runs here, after onCreateView has created pageLoader and filled the maps
        // that loadCurrentList reads.
        loadCurrentList();
    }

    @Override
    protected final void configureLayout() {
        super.configureLayout();
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The loading and error views fill the area below the ranking_switch view, leaving the tab
        // row visible.
        params.addRule(RelativeLayout.BELOW, R.id.ranking_switch);
        this.setLoadingViewParams(params);
        this.setErrorViewParams(params);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posted on every resume and handled later on the handler, not inside onResume.
        handler.sendEmptyMessage(EVENT_ENTRY);
    }

    /**
     * Checks the labels in a fixed order and falls back to "all" when none of the four is
     * selected, which also covers a selected all tab; after a tap on the tvshow label only that
     * label is selected, giving "tvshow". The strings must match the keys in
     * RankingList.CATEGORIES, or the map lookups return null.
     */
    final String getCurrentType() {
        return movieText.isSelected() ? "movie"
                : tvplayText.isSelected() ? "tvplay"
                        : tvshowText.isSelected() ? "tvshow"
                                : comicText.isSelected() ? "comic" : "all";
    }

    private void loadCurrentList() {
        final String type = getCurrentType();
        final RankingList dataSet = (RankingList) dataSets
                .get(type);
        // Loads only when the list is empty or its mode is not 2; otherwise the data already held
        // is kept and no request is made.
        if (dataSet.getRankings().size() == 0 || dataSet.getMode() != 2) {
            showLoading();
            LogUtils.log(TAG, "startLoad.type=" + type);
            final FooterView footer = (FooterView) footers
                    .get(type);
            // Hides the error view and the footer so that neither is shown from an earlier load
            // while the loading view is up.
            hideErrorView();
            footer.setVisibility(View.GONE);
            pageLoader.load(dataSet);
        }
    }

    /**
     * The category is read from the current tab selection when the message is handled. A reply
     * handled while a newer load runs came from the request that load cancelled, and is dropped.
     */
    private void onLoadCompleted(final boolean completed, final EXCEPTION_TYPE type) {
        if (pageLoader.isBusy()) {
            return;
        }
        final String eventType = getCurrentType();
        final RankingList dataSet = (RankingList) dataSets
                .get(eventType);
        final ListView listView = (ListView) listViews
                .get(eventType);
        final FooterView footer = (FooterView) footers
                .get(eventType);
        final RankingAdapter adapter = (RankingAdapter) adapters
                .get(eventType);

        LogUtils.log(TAG, "onLoadCompleted." + completed + ", hasMore=" + dataSet.hasMore());
        LogUtils.log(TAG, "onLoadCompleted.type=" + eventType);
        // The loading view is hidden for both success and failure.
        hideLoading();
        if (completed) {
            listView.setVisibility(View.VISIBLE);
            // The adapter is given the data set's current rankings, and the footer is told the row
            // count and whether more pages exist.
            adapter.setData(dataSet.getRankings());
            footer.update(dataSet.getRankings().size(), dataSet.hasMore());
        } else {
            switch (type) {
                case NET_EXCEPTION:
                    // A network failure shows the full error view only when the list has no rows;
                    // rows already shown stay as they are.
                    if (adapter.getCount() == 0) {
                        this.showErrorView();
                    }
                    break;
                default:
                    // Any other failure only shows a toast and leaves the list and footer
                    // unchanged.
                    Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Unlike onLoadCompleted, does not touch the loading view or the list's visibility, because
     * rows are already on screen.
     */
    private void onLoadMoreCompleted(final boolean completed, final EXCEPTION_TYPE type) {
        if (pageLoader.isBusy()) {
            return;
        }
        final String eventType = getCurrentType();
        final RankingList dataSet = (RankingList) dataSets
                .get(eventType);
        final FooterView footer = (FooterView) footers
                .get(eventType);
        final RankingAdapter adapter = (RankingAdapter) adapters
                .get(eventType);
        LogUtils.log(TAG, "onLoadMoreCompleted." + completed + ", hasMore=" + dataSet.hasMore());
        if (completed) {
            adapter.setData(dataSet.getRankings());
            footer.update(dataSet.getRankings().size(), dataSet.hasMore());
        } else {
            switch (type) {
                case NET_EXCEPTION:
                    // A failed page load reports a network error in the footer, below the rows
                    // already loaded, instead of in the full error view.
                    footer.showMessage(R.string.net_error);
                    break;
                default:
                    Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // The five tab labels share one branch: every label is cleared first, then only the tapped
        // one is selected again.
        switch (v.getId()) {
            case R.id.all_text:
            case R.id.movie_text:
            case R.id.tvplay_text:
            case R.id.tvshow_text:
            case R.id.comic_text:
                int id = v.getId();
                allText.setSelected(false);
                movieText.setSelected(false);
                tvplayText.setSelected(false);
                tvshowText.setSelected(false);
                comicText.setSelected(false);
                // All labels are cleared at this point, so this reads "all"; each tab case below
                // overwrites it. Tapping the comic label, for example, ends with originalType
                // "comic".
                String originalType = getCurrentType();
                switch (id) {
                    case R.id.all_text:
                        allText.setSelected(true);
                        ActionLogger.getInstance();
                        ActionLogger.log(context, 10035);
                        originalType = "all";
                        break;
                    case R.id.movie_text:
                        movieText.setSelected(true);
                        ActionLogger.getInstance();
                        ActionLogger.log(context, 10036);
                        originalType = "movie";
                        break;
                    case R.id.tvplay_text:
                        tvplayText.setSelected(true);
                        ActionLogger.getInstance();
                        ActionLogger.log(context, 10037);
                        originalType = "tvplay";
                        break;
                    case R.id.tvshow_text:
                        tvshowText.setSelected(true);
                        ActionLogger.getInstance();
                        ActionLogger.log(context, 10038);
                        originalType = "tvshow";
                        break;
                    case R.id.comic_text:
                        comicText.setSelected(true);
                        originalType = "comic";
                        ActionLogger.getInstance();
                        ActionLogger.log(context, 10039);
                        break;
                    default:
                        break;
                }
                // Shows the chosen category's list and rebinds its adapter to that data set's
                // rankings, and hides every other list, so at most one list stays visible.
                for (int i = 0; i < RankingList.CATEGORIES.length; i++) {
                    if (RankingList.CATEGORIES[i].equals(originalType)) {
                        ListView listView = (ListView) listViews
                                .get(originalType);
                        listView.setVisibility(View.VISIBLE);
                        final RankingList dataSet = (RankingList) dataSets
                                .get(originalType);
                        final RankingAdapter adapter = (RankingAdapter) adapters
                                .get(originalType);
                        adapter.setData(dataSet.getRankings());
                        adapter.notifyDataSetChanged();
                    } else {
                        ListView listView = (ListView) listViews
                                .get(RankingList.CATEGORIES[i]);
                        listView.setVisibility(View.GONE);
                    }
                }
                // Once the tab has switched, loadCurrentList reads the new selection and loads
                // only if that category has no usable data.
                hideErrorView();
                loadCurrentList();
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onRetryClick(final View view) {
        // The tag must be an Integer, or the cast throws; both retry buttons retry the loader and
        // then hide the error view, and any other tag is ignored.
        switch ((Integer) view.getTag()) {
            case R.id.btn_full_retry:
                LogUtils.log(TAG, "click ConnectErrorView.RETRY_FULL_VIEWTAG");
                pageLoader.retry();
                hideErrorView();
                break;
            case R.id.btn_bottom_retry:
                LogUtils.log(TAG, "click ConnectErrorView.RETRY_BOTTOM_VIEWTAG");
                pageLoader.retry();
                hideErrorView();
                break;
            default:
                break;
        }
    }
}
