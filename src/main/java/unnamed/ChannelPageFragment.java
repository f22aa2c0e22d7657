/*
 * Shows one short-video channel. onCreateView builds the title bar and a ShortVideoFragment for
 * the channel. onActivityCreated then places that child in the nested container, and onClick sends
 * title-bar clicks to the host activity. Call setTopic before onCreateView, because pageName tags
 * the title bar and is the key used to look up the channel's URL.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.video.ui.widget.ChannelTitleBar;
import com.lixiangdong.fzk.R;

/**
 * A short-video channel (navigation type 8195): the channel's title bar over the ShortVideoFragment
 * that lists its clips, from the base URL the navigation list gives the channel of that name.
 */
public class ChannelPageFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = ChannelPageFragment.class.getSimpleName();

    private ChannelTitleBar titleBar;
    private ShortVideoFragment videoFragment;

    /** The channel's display name: the bar's title and the key of its clip list. */
    public final void setTopic(String topic) {
        this.pageName = topic;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        // Once rootView is set, later calls skip this block, so the title bar and the child
        // fragment are each created only once.
        if (rootView == null) {
            context = activity.getBaseContext();
            rootView = (ViewGroup) inflater.inflate(R.layout.channel_page_frame, null);
            titleBar = (ChannelTitleBar) rootView.findViewById(R.id.titlebar);
            titleBar.setTag(pageName);
            titleBar.setOnClickListener(this);
            // The channel's base URL is looked up by its name. The child fragment pages its clips
            // from that URL.
            String channelUrl = ((DataProvider) VideoProviderFactory.create(context)).getName(pageName);
            LogUtils.d(TAG, pageName + ": " + channelUrl);
            videoFragment = new ShortVideoFragment();
            videoFragment.setTopic(pageName, channelUrl);
            videoFragment.setTargetFragment(this, 0);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The clip list goes into this fragment's own container once.
        if (!videoFragment.isAdded()) {
            // This check keeps a repeated onActivityCreated from listing the same child twice.
            if (!childFragments.contains(videoFragment)) {
                childFragments.add(videoFragment);
            }
            fragmentManager.beginTransaction().replace(R.id.nested_frame_container, videoFragment).commit();
        }
    }

    @Override
    public void onClick(View view) {
        // The tag is unboxed, so each clicked title-bar view must carry an Integer id. Unlisted
        // ids fall through to the default case and do nothing.
        switch ((Integer) view.getTag()) {
            case R.id.titlebar_navigation:
                getHostActivity().finish();
                break;
            case R.id.nav_history:
                getHostActivity().openTab("history");
                break;
            case R.id.nav_download:
                getHostActivity().openTab("download");
                break;
            case R.id.nav_yingyin:
                getHostActivity().openYingyin("");
                break;
            case R.id.nav_search:
                getHostActivity().openSearch();
                break;
            default:
                break;
        }
    }
}
