package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lixiangdong.fzk.R;

final class SiteItemClickListener implements AdapterView.OnItemClickListener {
    final VideoDetailFragment fragment;

    SiteItemClickListener(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Cached episode ranges belong to the previous site, so the cache is cleared before any
        // reload.
        VideoDetailFragment.resetSiteState(fragment);
        fragment.arrowIcon.setImageResource(R.drawable.detail_sites_expand);
        fragment.videoDetail.setCurrentSite(position);
        fragment.imageLoader.displayImage(fragment.videoDetail.getCurrentSiteLogo(), fragment.siteIcon, fragment.imageOptions);
        VideoDetailFragment.updateSiteUi(fragment);
        VideoDetailFragment.updateSeasonUi(fragment);
        VideoDetailFragment.updateEpisodeUi(fragment);
        LogUtils.log(VideoDetailFragment.TAG, "getCurrentSiteUrl=" + fragment.videoDetail.getCurrentSiteUrl());
        fragment.videoLoader.clearCache();
        // Content type 1 skips reloading episodes.
        if (fragment.contentType != 1) {
            // &= -3 clears bit 1 before the reload.
            fragment.loadFlags &= -3;
            // Site type 3 clears the site selection and the year and refetches the detail; other
            // types reload the video list.
            if (fragment.videoDetail.getSiteType() == 3) {
                VideoDetailFragment.clearSiteSelection(fragment);
                fragment.videoDetail.setSelectedYear("");
                fragment.videoLoader.loadDetail(fragment.videoDetail);
            } else {
                fragment.videoLoader.loadVideoList(fragment.videoDetail);
            }
            fragment.updateEpisodeSelection();
        }
        VideoDetailFragment.refreshSiteInfo(fragment);
        fragment.resetPlayButton();
        // The album is reloaded for every content type.
        fragment.videoLoader.loadAlbum(fragment.videoDetail);
    }
}
