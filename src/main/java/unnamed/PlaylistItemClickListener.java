/*
 * Forwards an episode tapped in the top bar's popup list to a ControlOperateListener, after
 * closing the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.video.player.TopBar;

/**
 * An episode chosen in the top bar's list goes to the listener; the list closes.
 */
public final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final ControlOperateListener listener;
    final TopBar bar;

    public PlaylistItemClickListener(ControlOperateListener listener, TopBar bar) {
        this.listener = listener;
        this.bar = bar;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter items must be PlaybackItem, or this cast throws.
        PlaybackItem item = (PlaybackItem) parent.getItemAtPosition(position);
        // The popup closes even when no listener is set.
        this.bar.dismissPopup();
        if (this.listener != null) {
            this.listener.onEpisodeSelected(item);
        }
    }
}
