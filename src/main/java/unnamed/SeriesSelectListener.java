/*
 * Switches the detail page when a season or year is picked from the category list. The stored
 * album is cleared first in every case. Then videoType 2 or 4 treats the position as a season
 * index, 3 treats it as a year index, and any other type does nothing more. Positions past the end
 * of the array are ignored.
 */
package unnamed;

/**
 * 剧集选择事件监听器
 */
final class SeriesSelectListener implements OnCategoryItemClickListener {
    final VideoDetailFragment fragment;

    SeriesSelectListener(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void onItemSelected(int position) {
        VideoDetailFragment.clearDbAlbum(fragment);
        switch (fragment.videoType) {
            case 2:
            case 4:
                Season[] seasons = fragment.mVideoDetail.getSeasons();
                if (position < seasons.length) {
                    // The season id becomes both the fragment's url and the detail's video id, and
                    // the current site is set to -1 before detail and album are requested again.
                    fragment.url = seasons[position].seasonId;
                    fragment.mVideoDetail.setVideoId(fragment.url);
                    fragment.mVideoDetail.setCurrentSite(-1);
                    VideoDetailFragment.resetEpisodeRange(fragment);
                    VideoDetailFragment.hideSitesView(fragment);
                    fragment.resetFavorite();
                    // &= -2 clears bit 0, for example 3 becomes 2, before the new detail is
                    // requested.
                    fragment.mDataLoadFlag &= -2;
                    fragment.videoLoader.loadDetail(fragment.mVideoDetail);
                    fragment.videoLoader.loadAlbum(fragment.mVideoDetail);
                    fragment.showLoading();
                    // &= -3 clears bit 1 (for example 3 becomes 1); the episodes are requested
                    // once the new season's detail is in (onVideoDetailLoaded).
                    fragment.mDataLoadFlag &= -3;
                    return;
                }
                return;
            default:
                return;
            case 3:
                String[] years = fragment.mVideoDetail.getYears();
                if (position < years.length) {
                    fragment.mVideoDetail.setSelectedYear(years[position]);
                    fragment.showLoading();
                    // Only bit 1 is cleared here, and only episodes are refetched for the chosen
                    // year, unlike the season branch.
                    fragment.mDataLoadFlag &= -3;
                    fragment.videoLoader.loadEpisodes(fragment.mVideoDetail);
                    return;
                }
                return;
        }
    }
}
