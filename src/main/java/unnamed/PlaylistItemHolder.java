/*
 * Holds one playlist row's name and play-icon views; PlaylistAdapter.getView stores it in the
 * row's tag for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class PlaylistItemHolder {
    
    final PlaylistAdapter adapter;

    private PlaylistItemHolder(PlaylistAdapter adapter) {
        this.adapter = adapter;
    }

    PlaylistItemHolder(PlaylistAdapter adapter, byte unused) {
        this(adapter);
    }

    TextView nameView; // 剧集名称

    ImageView iconView; // 播放标识
}
