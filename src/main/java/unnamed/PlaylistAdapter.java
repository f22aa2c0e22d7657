/*
 * List adapter for the playlist. Rows come from an AlbumInfo's videos, and each row shows the
 * video name. Only the row whose url equals the detail url of the PlaybackItem given to
 * setController gets the play icon and the highlight colour.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧集适配器，
 * 主要显示剧集标题和播放标记
 */

public final class PlaylistAdapter extends BaseAdapter {
    // 播放清单
    private List items = new ArrayList();
    private LayoutInflater inflater = null;
    private PlaybackItem controller = null;

    public PlaylistAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Falls back to the row position when the video id is not a number; for example, id "42"
        // gives 42, while a non-numeric id gives the position.
        long id = position;
        try {
            id = Long.parseLong(((VideoItem) items.get(position)).id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaylistItemHolder holder = null;
        // A new row stores its holder in the view's tag, so a recycled row reuses it without
        // looking up its views again.
        if (convertView == null) {
            holder = new PlaylistItemHolder(this, (byte)0);
            convertView = inflater.inflate(R.layout.player_playlist_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.video_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.player_playlist_play_image);
            convertView.setTag(holder);
        } else {
            holder = (PlaylistItemHolder) convertView.getTag();
        }
        
        VideoItem item = (VideoItem) items.get(position);
        holder.nameView.setText(item.getName());
        // setController must be called before rows are drawn, because each row compares its url
        // against the controller's current detail.
        if ((item.url).equals(controller.getDetail().url)) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(0xFF058BFC);            
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned across
            // rows.
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(0xFF929292);
        }
        return convertView;
    }

    public void setItems(AlbumInfo list) {
        // The album's list itself is kept, not copied, and nothing here notifies the list view of
        // the change.
        items = list.videos;
    }

    public void setController(PlaybackItem controller) {
        this.controller = controller;
    }
}
