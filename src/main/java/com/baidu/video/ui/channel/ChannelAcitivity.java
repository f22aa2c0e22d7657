/*
 * Opens a channel screen chosen by intent extras. The "_topic" and "_tag" extras are both
 * required. The tag is looked up as a secondary navigation item, and that item's type code picks
 * the fragment that fills the single frame container. A missing extra, unknown tag or unrecognised
 * type ends the activity before anything is shown.
 */
package com.baidu.video.ui.channel;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.baidu.video.model.VideoListFilter;
import com.baidu.video.ui.SearchActivity;
import com.lixiangdong.fzk.R;

import unnamed.RankingFragment;
import unnamed.ChannelPageFragment;
import unnamed.ChannelVideoListFragment;
import unnamed.SpecialTopicFragment;
import unnamed.StringUtils;
import unnamed.VideoTypeParser;
import unnamed.BaseFragmentActivity;
import unnamed.DataProvider;
import unnamed.VideoProviderFactory;
import unnamed.NavItem;
import unnamed.BaseFragment;

public class ChannelAcitivity extends BaseFragmentActivity {

    @SuppressWarnings("unused")
    private static final String TAG = SearchActivity.class.getSimpleName();
    private DataProvider channelManager;

    private BaseFragment currentFragment;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.default_frame_container);

        String _topic = getIntent().getStringExtra("_topic");
        String _tag = getIntent().getStringExtra("_tag");
        // The filter extra is optional and may be null; it is passed on only for the video-list
        // type.
        VideoListFilter videoListFilters = getIntent().getParcelableExtra("video_list_filters");
        if (StringUtils.isEmpty(_topic) || StringUtils.isEmpty(_tag)) {
            finish();
            return;
        }
        channelManager = (DataProvider) VideoProviderFactory.create(this);
        NavItem secondary = channelManager.getSecondary(_tag);
        if (secondary == null) {
            finish();
            return;
        } else {
            // Each known type code gets its own fragment, which is given the topic before it is
            // attached.
            switch (secondary.getType()) {
                case 8197:
                    currentFragment = new SpecialTopicFragment();
                    break;
                case 8195:
                    currentFragment = new ChannelPageFragment();
                    ((ChannelPageFragment) currentFragment).setTopic(_topic);
                    break;
                case 8196:
                    currentFragment = new RankingFragment();
                    ((RankingFragment) currentFragment).setPageName(_topic);
                    break;
                case 8194:
                    // The video type is parsed from the group value the provider holds for the
                    // topic, and the list fragment also receives the item's base URL and filter.
                    int type = VideoTypeParser.parseType(
                            ((DataProvider) VideoProviderFactory.create(this)).getGroupValue(_topic), false);
                    currentFragment = new ChannelVideoListFragment();
                    ((ChannelVideoListFragment) currentFragment).initChannel(_topic, type, secondary.getBaseUrl(),
                            secondary.getFilter(), videoListFilters);
                    break;
                default:
                    finish();
                    return;
            }
        }

        // The container is replaced only when the chosen fragment is not already showing.
        if (!currentFragment.isShowing()) {
            FragmentTransaction ft = this.fragmentManager.beginTransaction();
            ft.replace(R.id.frame_container, currentFragment);
            ft.commit();
        }
    }

    public void onBackPressed() {
        // The fragment handles back first. Only when it declines, or when onCreate ended early
        // with no fragment, does the activity finish and slide out to the right.
        if (currentFragment == null || !currentFragment.handleBackPressed()) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
