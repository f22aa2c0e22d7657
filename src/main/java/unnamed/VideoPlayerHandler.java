/*
 * Handles the numbered messages sent to a VideoPlayer and drives the player by code. Codes 10 and
 * 9 begin asynchronous preparation, and 4 starts playback once prepared. Code 1 is a
 * self-rescheduling poll of network speed and position, and most of the remaining codes forward
 * state changes to player.callback. Code 10 prepares only once the surface is ready, and code 9
 * prepares only if playRequested is already set. prepareStarted allows one prepareAsync per
 * source.
 */
package unnamed;

import android.net.TrafficStats;
import android.os.Message;

/**
 * Runs player commands by message code; an exception in any case is swallowed and just ends that
 * message, though the poll is still scheduled again.
 */
final class VideoPlayerHandler extends MessageHandler {
    
    final VideoPlayer player;
    
    VideoPlayerHandler(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            VideoPlayer player = this.player;
            switch (msg.what) {
                case 10: // start requested
                    LogUtils.info(player.getClass().getName(), "CMD_START");
                    if(player.surfaceReady && !player.prepareStarted) {
                        LogUtils.trace(player.getClass().getName(), "prepareAsync");
                        LogUtils.trace(player.getClass().getName(), Thread.currentThread().getId() + "");
                        player.controller.prepareAsync();
                        // Set right after prepareAsync so a later 9 or 10 does not prepare the
                        // same source twice; the retry path in PlayerEventListener clears it.
                        player.prepareStarted = true;
                    }
                    break;
                case 9: // surface created
                    LogUtils.info(player.getClass().getName(), "CMD_SURFACE_CREATED");
                    player.surfaceReady = true;
                    if(player.playRequested && !player.prepareStarted) {
                        LogUtils.trace(player.getClass().getName(), "prepareAsync");
                        LogUtils.trace(player.getClass().getName(), Thread.currentThread().getId() + "");
                        player.controller.prepareAsync();
                        player.prepareStarted = true;
                    }
                    break;
                case 1: // poll download speed and playback progress once a second
                    long now = TrafficStats.getTotalRxBytes();
                    // A byte counter lower than the last sample skips the speed update but not the
                    // progress part below.
                    if (now >= player.lastRxBytes) {
                        long current = System.currentTimeMillis();
                        // Bytes per millisecond times 1000 gives bytes per second; for example,
                        // 300000 bytes over 1500 ms gives 200000.
                        player.speed = (int) ((((double) (now - player.lastRxBytes) / (current - player.lastSpeedTime))) * 1000);
                        LogUtils.debug(player.getClass().getName(), "speed " + player.speed);
                        player.lastRxBytes = now;
                        player.lastSpeedTime = current;
                        if (player.callback != null) {
                            player.callback.onBufferingUpdate(player.bufferPercent, player.speed);
                        }
                    }
                    // The poll stops rescheduling itself once controller or callback is null, and
                    // code 1 must then be sent again to restart it.
                    if (player.controller != null && player.callback != null) {
                        // While the view or controller is not ready, the poll keeps rescheduling
                        // itself without reporting progress.
                        if (!player.callback.isViewReady()) {
                            player.handler.sendEmptyMessageDelayed(1, 1000);
                            break;
                        }
                        if (!player.controller.isReady()) {
                            player.handler.sendEmptyMessageDelayed(1, 1000);
                            break;
                        }
                        // The duration is reread on every poll, so code 4 later reuses this value
                        // instead of querying again.
                        player.duration = player.controller.getDuration();
                        player.callback.onProgress(player.controller.getCurrentPosition(), player.duration);
                        player.handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 5: // error
                    if (player.controller != null && player.callback != null) {
                        player.controller.stop();
                        // arg1 carries the sender's error code, for example 4 or 102 from
                        // PlayerEventListener.
                        player.callback.onError(msg.arg1);
                    }
                    break;
                case 2: // completed
                    player.controller.stop();
                    if (player.controller != null && player.callback != null) {
                        player.callback.onCompletion();
                    }
                    break;
                case 3: // buffering update
                    break;
                case 4: // prepared
                    if (player.controller != null) {
                        player.controller.start();
                        if (player.callback != null) {
                            // A duration already read by the poll is kept; it is fetched here only
                            // while it is still 0.
                            if (player.duration == 0) {
                                player.duration = player.controller.getDuration();
                            }
                            player.callback.onPrepared(player.duration);
                        }
                    }
                    break;
                case 6: // playing buffer cache
                    // Stored so that the once-a-second poll keeps reporting the latest percent
                    // alongside the speed.
                    player.bufferPercent = msg.arg1;
                    player.callback.onBufferingUpdate(msg.arg1, player.speed);
                    break;
                case 7: // buffering start
                    player.callback.onBufferStart();
                    break;
                case 8: // buffering end
                    player.callback.onBufferEnd();
                    break;
                case 11: // seek complete
                    if (player.callback != null) {
                        player.callback.onSeekDone();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Only a failed poll is rescheduled, and only under the same conditions the poll
            // itself uses to keep running.
            if (msg.what == 1 && player.handler != null && player.controller != null && player.callback != null) {
                player.handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }
}
