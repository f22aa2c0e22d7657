/*
 * Runs SystemPlayerController's MediaPlayer work on the controller's own looper thread, keyed by
 * message.what, reading and writing the controller's package-visible fields directly. Start (10),
 * seek (9), stop (12) and release (13, 17) come from the controller, and surface readiness (8)
 * comes from the surface callback. Case 1 reschedules itself each second to report speed,
 * buffering and position. Results reach the UI as Runnable tasks posted to the controller's
 * container view, because this handler runs on a HandlerThread. Most cases check released, so
 * messages that arrive after a release do nothing.
 */
package unnamed;

import android.net.TrafficStats;
import android.os.Looper;
import android.os.Message;

final class PlayerHandler extends MessageHandler
{
    /**
     * The controller whose fields every case reads and changes.
     */
    final SystemPlayerController owner;


    @Override
    public final void handleMessage(final Message message)
    {
        SystemPlayerController player = this.owner;
        switch (message.what)
        {
            // This release keeps the looper alive. It clears every queued message, including the
            // pending tick, so a later create (11) and start (10) can reuse this thread.
            case 13:
                LogUtils.d(player.getClass().getName(), "internalRelease");
                if (!player.released)
                {
                    if (player.mediaPlayer != null)
                    {
                        player.mediaPlayer.release();
                    }
                    player.mediaPlayer=null;
                    if (player.handler != null)
                    {
                        player.handler.removeCallbacksAndMessages(null);

                    }
                    player.bufferPercent= 0;
                    player.startRxBytes= 0L;
                    player.speed= 0;
                    // released turns later stop, seek, completion, error and prepared messages
                    // into no-ops until createMediaPlayer clears it; the tick stops as well,
                    // because mediaPlayer is now null.
                    player.released=true;
                    player.prepared=false;
                    player.surfaceReady= false;
                }
                break;
            case 17:
                // final release: also stops the control thread
                LogUtils.d(player.getClass().getName(), "internalRelease");
                if (!player.released)
                {
                    if (player.mediaPlayer != null)
                    {
                        player.mediaPlayer.release();
                    }
                    player.mediaPlayer=null;
                    if (player.handler != null)
                    {
                        player.handler.removeCallbacksAndMessages(null);
                        // Quitting the looper ends the control thread. Nulling handler below makes
                        // later sends from the controller and its callbacks skip on their null
                        // checks.
                        player.handler.getLooper().quit();
                    }
                    player.handler = null;
                    player.bufferPercent= 0;
                    player.startRxBytes= 0L;
                    player.speed= 0;
                    player.released=true;
                    player.prepared=false;
                    player.surfaceReady= false;
                }
                break;
            case 12:
                LogUtils.d(player.getClass().getName(), "internalStop");
                if (!player.released)
                {
                    if ((player.mediaPlayer != null) && (player.prepared))
                    {
                        // Positions are in seconds here. A position within the last 5 seconds is
                        // not saved, so a resume does not land at the very end. Example: with
                        // duration 600, position 597 gives 602 > 600, and savedPosition keeps its
                        // old value.
                        int position = player.mediaPlayer.getCurrentPosition() / 1000;
                        if (position + 5 <= player.duration)
                            player.savedPosition = position;
                        if (player.mediaPlayer != null)
                            player.mediaPlayer.stop();
                        player.bufferPercent= 0;
                        player.startRxBytes= 0L;
                        player.speed= 0;
                        player.prepared=false;
                        player.surfaceReady= false;
                    }
                }
                break;
            // internalStart hands surfaceHolder to the player, so until case 8 reports the surface
            // ready the request is parked in pendingStart and run there.
            case 10:
                if (player.surfaceReady)
                  player.internalStart();
                else
                    player.pendingStart=true;
                break;
            case 9:
                {
                    // arg1 is the target position in milliseconds
                    int target = message.arg1;
                    // A seek arriving before prepare or after release is dropped. endSeek removes
                    // queued seeks first, so only the latest target runs.
                    if ((!player.released) && (player.prepared) && (player.mediaPlayer != null))
                        player.mediaPlayer.seekTo(target);
                }
                break;
            // Clears both seek flags so the tick stops counting the wait as a stall and
            // PositionPostTask reports positions again, then starts playback.
            case 16:
                if (!player.released)
                {
                    player.seeking = false;
                    player.beginSeeking = false;
                    if (player.mediaPlayer != null)
                        player.mediaPlayer.start();
                }
                break;
            // Playback finished: prepared is dropped and savedPosition is reset to 0, so a later
            // resume starts from the beginning. CompletionTask runs on the container's thread.
            case 2:
                if (!player.released)
                {
                    player.prepared = false;
                    player.savedPosition = 0;
                    if (player.container != null)
                    {
                        player.container.post(new CompletionTask(player));
                    }
                }
                break;
            // An error before prepare is reported at once. After prepare, errorCount values 1 and
            // 2 rebuild the player and restart it at the last known position, while 3 and above
            // report the error and leave it unprepared.
            case 5:
                if (!player.released)
                {
                    if (!player.prepared)
                    {
                        player.notifyPlayError();
                    }
                    else
                    {
                        player.errorCount+=1;
                        if (player.errorCount < 3)
                        {
                            {
                                LogUtils.d(player.getClass().getName(), "processError");
                                // Drops the pending tick and other queued work before rebuilding;
                                // internalStart sends a fresh tick.
                                player.handler.removeCallbacksAndMessages(null);
                                if (player.container != null)
                                {
                                    player.container.post(new ResumeTask(player));
                                }
                                LogUtils.d(player.getClass().getName(), "releaseMediaPlayer");
                                // stop may throw in an error state, so it is isolated and reset
                                // and release still run.
                                try
                                {
                                    if (player.mediaPlayer != null)
                                    {
                                        try
                                        {
                                            player.mediaPlayer.stop();
                                        }
                                        catch (Exception ignored)
                                        {
                                        }
                                        player.mediaPlayer.reset();
                                        player.mediaPlayer.release();
                                    }
                                }
                                catch (Exception ignored)
                                {
                                }
                                player.createMediaPlayer();
                                // lastPosition is in milliseconds from the tick, while
                                // startPosition is in seconds and the prepared case multiplies it
                                // back. Example: lastPosition 61500 restarts at 61 seconds.
                                player.startPosition=player.lastPosition / 1000;
                                player.internalStart();
                            }
                        }
                        else
                        {
                            player.prepared=false;
                            player.notifyPlayError();
                        }
                    }
                }
                break;
            // Prepared: duration is kept in whole seconds and RestartTask is posted to the UI.
            // Playback then either starts directly or seeks to startPosition seconds converted to
            // milliseconds.
            case 4:
                if (!player.released)
                {
                    player.prepared=true;
                    if (player.mediaPlayer != null)
                    {
                        player.duration = (player.mediaPlayer.getDuration() / 1000);
                        if (player.container != null)
                        {
                            player.container.post( new RestartTask(player));
                        }
                        if (player.startPosition > 0)
                            player.mediaPlayer.seekTo(player.startPosition * 1000);
                        else
                            player.mediaPlayer.start();
                    }
                }
                break;
            case 1:
                // periodic tick: download speed, stall detection and buffering progress
                if ((player.mediaPlayer != null) && (player.callback != null))
                {
                    long rxb = TrafficStats.getTotalRxBytes();
                    // The delta is used only when the system byte counter has not gone backwards,
                    // which would make rdiff negative.
                    if (rxb >= player.lastRxBytes)
                    {
                        long rdiff = rxb - player.lastRxBytes;
                        player.lastRxBytes=rxb;
                        long time = System.currentTimeMillis();
                        // speed is bytes received per second since the last tick: 200000 bytes
                        // over 1000 ms gives 200000.
                        player.speed= (int) ((double) rdiff / (time - player.lastTime) * 1000.0D);
                        player.lastTime=time;
                        LogUtils.e(player.getClass().getName(), "speed " + player.speed);
                    }
                    try
                    {
                        int position = player.mediaPlayer.getCurrentPosition();
                        // A position that did not advance since the last tick, or an active seek,
                        // counts as a stall. Two stalled ticks in a row while not paused switch to
                        // buffering reports.
                        if ((position <= player.lastPosition) || (player.seeking))
                        {
                            player.stallCount+=1;
                            if ((player.stallCount >= 2) && (!player.paused))
                            {
                                // Marks where this buffering episode began, so the prepared
                                // estimate below counts only bytes received since then; it is
                                // reset when playback advances.
                                if (player.bufferStartRxBytes == 0L)
                                    player.bufferStartRxBytes = TrafficStats.getTotalRxBytes();
                                player.notifyProgress();
                                if (!player.prepared)
                                {
                                    // Before prepare, 1.5 MB received since internalStart counts
                                    // as 100, and the bands then compress larger values into the
                                    // 80s and 90s. Example: 1,500,000 bytes gives 100, which falls
                                    // in the 80 band: (100 - 80) / 5 + 80 = 84. 2,250,000 bytes
                                    // gives 150, and (150 - 90) / 20 + 90 = 93.
                                    player.bufferPercent = (int) ((rxb - player.startRxBytes) * 100.0D / 1.5E06);
                                    if (player.bufferPercent >= 575)
                                        player.bufferPercent = (player.bufferPercent - 98) / 960 + 98;
                                    else if (player.bufferPercent >= 335)
                                        player.bufferPercent = (player.bufferPercent - 97) / 480 + 97;
                                    else if (player.bufferPercent >= 215)
                                        player.bufferPercent = (player.bufferPercent - 96) / 240 + 96;
                                    else if (player.bufferPercent >= 190)
                                        player.bufferPercent = (player.bufferPercent - 95) / 120 + 95;
                                    else if (player.bufferPercent >= 135)
                                        player.bufferPercent = (player.bufferPercent - 90) / 20 + 90;
                                    else if (player.bufferPercent >= 105)
                                        player.bufferPercent = (player.bufferPercent - 85) / 10 + 85;
                                    else if (player.bufferPercent >= 80)
                                        player.bufferPercent = (player.bufferPercent - 80) / 5 + 80;
                                }
                                else
                                {
                                    // After prepare the scale is 500 KB since bufferStartRxBytes.
                                    // Example: 600,000 bytes gives 120, which falls in the 105
                                    // band: (120 - 85) / 10 + 85 = 88.
                                    player.bufferPercent = (int) ((rxb - player.bufferStartRxBytes) * 100.0D / 500000.0D);
                                    if (player.bufferPercent >= 1698)
                                        player.bufferPercent = (player.bufferPercent - 99) / 3200 + 99;
                                    else if (player.bufferPercent >= 897)
                                        player.bufferPercent = (player.bufferPercent - 98) / 1600 + 98;
                                    else if (player.bufferPercent >= 496)
                                        player.bufferPercent = (player.bufferPercent - 97) / 800 + 97;
                                    else if (player.bufferPercent >= 295)
                                        player.bufferPercent = (player.bufferPercent - 96) / 400 + 96;
                                    else if (player.bufferPercent >= 290)
                                        player.bufferPercent = (player.bufferPercent - 95) / 200 + 95;
                                    else if (player.bufferPercent >= 135)
                                        player.bufferPercent = (player.bufferPercent - 90) / 40 + 90;
                                    else if (player.bufferPercent >= 105)
                                        player.bufferPercent = (player.bufferPercent - 85) / 10 + 85;
                                    else if (player.bufferPercent >= 80)
                                        player.bufferPercent = (player.bufferPercent - 80) / 5 + 80;
                                }
                                // ProgressPostTask copies percent and speed, so the UI sees this
                                // tick's values even if the next tick changes the fields first.
                                int result = Math.max(0, player.bufferPercent);
                                int speed = player.speed;
                                if (player.container != null)
                                    player.container.post(new ProgressPostTask(player, result, speed));
                            }
                        }
                        else
                        {
                            // Playback advanced, so the stall count and the buffering estimate
                            // restart and the next stall begins from zero.
                            player.stallCount=0;
                            player.notifyBuffering();
                            player.bufferPercent= 0;
                            player.bufferStartRxBytes= 0L;
                        }
                        player.lastPosition= position;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // The position is posted even while stalled; PositionPostTask itself
                    // suppresses it until prepared and outside a seek drag.
                    int position = player.lastPosition / 1000;
                    if (player.container != null)
                        player.container.post(new PositionPostTask(player, position));
                    // Rescheduling keeps the tick running every second. It stops once mediaPlayer
                    // or callback is null or the queued messages are removed.
                    player.handler.sendEmptyMessageDelayed(1, 1000L);
                }
                break;
            // Builds a fresh MediaPlayer on this thread; create() sends this message.
            case 11:
                player.createMediaPlayer();
                break;
            // The surface is ready, so a start that case 10 parked in pendingStart runs now.
            case 8:
                player.surfaceReady=true;
                if (player.pendingStart)
                    player.internalStart();
                break;
            default:
                break;
        }
    }

    PlayerHandler(final SystemPlayerController owner, Looper looper)
    {
        super(looper);
        this.owner = owner;
    }
}
