/*
 * Switches the detail page to another source site picked from the sites list. It updates the site
 * index and logo, resets the download-page, season and series loaded flags, clears the loader's
 * episode cache and reloads data. The sites view is hidden, the play button reset and the album
 * reloaded for every videoType.
 */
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
        // The stored album and the lists belong to the previous site: they are dropped here and
        // loaded again below.
        VideoDetailFragment.clearDbAlbum(fragment);
        fragment.arrowImage.setImageResource(R.drawable.detail_sites_expand);
        fragment.mVideoDetail.setCurrentSite(position);
        fragment.imageLoader.displayImage(fragment.mVideoDetail.getCurrentSiteLogo(), fragment.siteImage, fragment.options);
        VideoDetailFragment.resetDownloadPageLoaded(fragment);
        VideoDetailFragment.resetSeasonsLoaded(fragment);
        VideoDetailFragment.resetSeriesLoaded(fragment);
        LogUtils.log(VideoDetailFragment.TAG, "getCurrentSiteUrl=" + fragment.mVideoDetail.getCurrentSiteUrl());
        fragment.videoLoader.clearCache();
        // For videoType other than 1, bit 1 of mDataLoadFlag is cleared (6 becomes 4). For
        // siteType 3 the years are reset and the selected year emptied before loadDetail; other
        // site types call loadVideoList directly.
        if (fragment.videoType != 1) {
            fragment.mDataLoadFlag &= -3;
            if (fragment.mVideoDetail.getSiteType() == 3) {
                VideoDetailFragment.resetYearsLoaded(fragment);
                fragment.mVideoDetail.setSelectedYear("");
                fragment.videoLoader.loadDetail(fragment.mVideoDetail);
            } else {
                fragment.videoLoader.loadVideoList(fragment.mVideoDetail);
            }
            fragment.showLoading();
        }
        VideoDetailFragment.hideSitesView(fragment);
        fragment.resetPlayButton();
        fragment.videoLoader.loadAlbum(fragment.mVideoDetail);
    }
}
