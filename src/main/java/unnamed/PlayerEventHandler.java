/*
 * Listens for bus events and acts only on eAlbumComplete, calling start on the activity's operate
 * handler when one exists. Every other event id is ignored.
 */
package unnamed;

import com.baidu.video.event.EventId;
import com.baidu.video.player.PlayerActivity;

public final class PlayerEventHandler implements EventListener {
    final PlayerActivity activity;

    public PlayerEventHandler(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onEvent(EventId eventID, Event event) {
        switch (eventID) {
            case eAlbumComplete:
                if (PlayerActivity.getOperateHandler(this.activity) != null) {
                    PlayerActivity.getOperateHandler(this.activity).start();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
