package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.video.model.NetRequestCommand;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of a search that found albums by their titles, or no albums: those albums, then the
 * plain videos, whose next page loads when the list is scrolled to its end. A tapped album opens
 * its detail page; a tapped video plays.
 */
public class VideoResultFragment extends BaseFragment {
    static final String TAG = VideoResultFragment.class.getSimpleName();

    /** The search SearchFragment made: its first page is parsed when this fragment is shown. */
    HomeResult searchParams;
    private SuggestionRequester requester;
    private ListView listView;
    FooterView footerView;
    private ResultAdapter adapter;
    /** The rows shown: the first page, then each page loaded after it. */
    final List items = new ArrayList();
    boolean loading;
    /** The last page did not come; scrolling again asks for it again. */
    boolean failed;

    public void setSearchParams(HomeResult searchParams) {
        this.searchParams = searchParams;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        if (rootView == null) {
            requester = new SuggestionRequester(context, handler);
            rootView = (ViewGroup) inflater.inflate(R.layout.search_result_frame, null);
            listView = (ListView) rootView.findViewById(R.id.list_view);
            footerView = new FooterView(context);
            listView.addFooterView(footerView, null, false);
            adapter = new ResultAdapter(context, items);
            ResultClickListener clickListener = new ResultClickListener(this);
            adapter.setItemClickListener(clickListener);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(clickListener);
            listView.setOnScrollListener(new ResultScrollListener(this));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** Each time the fragment is shown it lists the first page of the search just made. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        items.clear();
        items.addAll(firstPage());
        loading = false;
        failed = false;
        adapter.notifyDataSetChanged();
        footerView.update(items.size(), hasMore());
        listView.setSelection(0);
    }

    /** 1: the next page came (it is in searchParams), 2: it did not. */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                loading = false;
                items.addAll(nextPage());
                adapter.notifyDataSetChanged();
                footerView.update(items.size(), hasMore());
                break;
            case 2:
                loading = false;
                failed = true;
                footerView.showMessage(R.string.net_error);
                break;
            default:
                break;
        }
    }

    /** Asks for the next page, unless one is on its way, the last one failed, or there is none. */
    void loadMore() {
        if (!loading && !failed && hasMore()) {
            loading = true;
            footerView.showLoading();
            searchParams.setRequestCommand(moreCommand());
            requester.loadHotWords(searchParams);
        }
    }

    /** The albums found by title, then the first page of plain videos. */
    protected List firstPage() {
        List page = new ArrayList(searchParams.getAlbumItems());
        page.addAll(searchParams.getNormalItems());
        return page;
    }

    protected List nextPage() {
        return searchParams.getNormalItems();
    }

    protected boolean hasMore() {
        return searchParams.hasMoreNormal();
    }

    protected NetRequestCommand moreCommand() {
        return NetRequestCommand.LOADMORE;
    }

    /** A plain video plays; an album opens its detail page. */
    void openResult(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        Object item = items.get(position);
        if (item instanceof NormalVideoItem) {
            NormalVideoItem video = (NormalVideoItem) item;
            VideoItem playItem = new VideoItem("short_video_", video.getTitle(), video.url, video.getPosterUrl());
            PlayerLauncher.launch(activity, playItem.album, playItem);
        } else {
            AlbumVideoItem album = (AlbumVideoItem) item;
            activity.openVideoDetail(album.worksId, album.getType());
        }
    }
}
