/*
 * Opens the slide-in panel of one list row. It first looks the row's video up in the album cache
 * to choose between the collected icon and the collect icon. It then records where the panel sits
 * and which icon to update later, and asks the adapter to animate the panel in.
 */
package unnamed;

import android.view.View;

import com.baidu.video.model.NearbyVideoInfo;
import com.lixiangdong.fzk.R;

final class MenuClickListener implements View.OnClickListener {
    final RadarVideoAdapter adapter;
    private final int position;
    private final RadarVideoViewHolder holder;

    MenuClickListener(RadarVideoAdapter adapter, int position, RadarVideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {

        NearbyVideoInfo info = ((NearbyVideoItem)adapter.getItems().get(position)).info;
        // The cache key is a fixed prefix followed by the digest of the bdhd URL, as the collect
        // action stores it.
        String key = "nearby_video_" + StringUtils3.digest(info.getBdhdUrl());
        CacheManager cacheManager = CacheManager.getInstance();
        AlbumInfo clipInfo = cacheManager.getAlbum(key);
        // A cached album counts as collected only when its favorite flag is set. A missing entry
        // shows the selectable collect icon.
        if (clipInfo != null && clipInfo.favorite) {
            holder.downloadIcon.setImageResource(R.drawable.radar_detail_collected);
        } else {
            holder.downloadIcon.setImageResource(R.drawable.radar_detail_collect_selector);
        }
        // animateExpand adds this value to the panel's own top and bottom. For example, a row top
        // of 200 with a topOffset of 50 gives 250.
        adapter.expandedOffset = holder.rootView.getTop() + adapter.topOffset;
        // Kept so that setCollected can later change this icon.
        adapter.collectIcon = holder.downloadIcon;
        adapter.animateExpand(holder.downloadArea, true);
    }
}
