package unnamed;

/**
 * 剧集选择事件监听器
 */
final class SeriesSelectListener implements SeasonItemListener {
    final VideoDetailFragment fragment;

    SeriesSelectListener(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void onItemSelected(int position) {
        // For content types 2 and 4 a position picks a season and reloads everything; for type 3
        // it picks a year and reloads episodes only.
        VideoDetailFragment.resetSiteState(fragment);
        switch (fragment.contentType) {
            case 2:
            case 4:
                SeasonInfo[] seasons = fragment.videoDetail.getSeasons();
                // A position past the array end is ignored.
                if (position < seasons.length) {
                    fragment.loadAddr = seasons[position].seasonId;
                    fragment.videoDetail.setVideoId(fragment.loadAddr);
                    // -1 clears the site choice before the new season loads.
                    fragment.videoDetail.setCurrentSite(-1);
                    VideoDetailFragment.refreshEpisodeList(fragment);
                    VideoDetailFragment.refreshSiteInfo(fragment);
                    fragment.refreshSeriesInfo();
                    // &= -2 clears bit 0 (for example 3 becomes 2) before the detail is requested.
                    fragment.loadFlags &= -2;
                    fragment.videoLoader.loadDetail(fragment.videoDetail);
                    fragment.videoLoader.loadAlbum(fragment.videoDetail);
                    fragment.updateEpisodeSelection();
                    // &= -3 clears bit 1 (for example 3 becomes 1) before episodes are requested.
                    fragment.loadFlags &= -3;
                    fragment.videoLoader.loadEpisodes(fragment.videoDetail);
                    return;
                }
                return;
            default:
                return;
            case 3:
                String[] years = fragment.videoDetail.getYears();
                if (position < years.length) {
                    fragment.videoDetail.setSelectedYear(years[position]);
                    fragment.updateEpisodeSelection();
                    fragment.loadFlags &= -3;
                    fragment.videoLoader.loadEpisodes(fragment.videoDetail);
                    return;
                }
                return;
        }
    }
}
