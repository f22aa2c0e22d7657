/*
 * Receives playback events and turns them into numbered messages on the VideoPlayer's handler,
 * which does the callback work later. Errors and early completions share one retry policy: each
 * failure raises errorCount, and a retry restarts at the current position moved ahead by ten per
 * earlier failure. On the third failure, or with no active network, an error message is sent
 * instead. onPrepared clears errorCount and applies any pendingSeek, and onError and onCompletion
 * first wake a thread waiting on player.lock.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.baidu.video.VideoApplication;
import com.lixiangdong.fzk.R;

final class PlayerEventListener implements InfoListener,
        SeekListener,
        BufferingListener,
        ErrorListener,
        PreparedListener,
        CompletionListener,
        CacheListener {

    final VideoPlayer player;

    private PlayerEventListener(final VideoPlayer player) {
        this.player = player;
    }

    PlayerEventListener(final VideoPlayer player, final byte unused) {
        this(player);
    }

    @Override
    public final boolean onInfo(final int what) {
        if (what == 701) { // buffering start
            if (player.handler != null) {
                player.handler.sendEmptyMessage(7);
            }
            // Both the start and the end of a stall clear bufferPercent, which the handler's poll
            // reports until a code 6 message sets it again.
            player.bufferPercent = 0;
        } else if (what == 702) { // buffering end
            if (player.handler != null) {
                player.handler.sendEmptyMessage(8);
            }
            player.bufferPercent = 0;
        } else if (what == 700) { // frames are being dropped
            Toast.makeText(VideoApplication.getInstance(), R.string.play_droping, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public final void onSeekComplete() {
        LogUtils.info("onSeekComplete");
        if (player.handler != null) {
            // Restarts the progress poll (code 1) half a second after the seek, then reports the
            // seek at once with code 11.
            player.handler.sendEmptyMessageDelayed(1, 500);
            player.handler.sendEmptyMessage(11);
        }
        if (player.controller != null) {
            player.controller.start();
        }
    }

    @Override
    public final void onBufferingUpdate(final int percent) {
        LogUtils.verbose("onBufferingUpdate " + percent);
        if (player.handler != null) {
            // The percent travels in arg1 of a code 3 message.
            final android.os.Message m = player.handler.obtainMessage(3, percent, 0);

            player.handler.sendMessage(m);
        }
    }

    @Override
    public final boolean onError(final int what, final int extra) {
        LogUtils.info("onError " + what + " " + extra);
        // Waiters on player.lock are woken before any retry or give-up, whether or not the player
        // is stopped.
        signalReady();
        if (!player.stopped) {
            player.errorCount += 1;
            // Only onPrepared resets errorCount, so this gives up on the third failure since the
            // last successful prepare.
            if (!NetworkUtils.hasActiveNetwork() || player.errorCount >= 3) {
                //fallthrough and give up.
                if (player.handler != null) {
                    Message m = null;
                    if (player.url == null || player.url.toLowerCase().startsWith("http://")) {
                        m = player.handler
                                .obtainMessage(5, 4, 0);

                    } else {
                        m = player.handler.obtainMessage(5,
                                102, 0);

                    }
                    player.handler.sendMessage(m);
                }
            } else {
                //give up once, retry then.
                if (player.handler != null) {
                    // Code 6 carries a buffer percent of 0 before code 7 marks a new buffer start.
                    final Message m = player.handler.obtainMessage(6, 0, 0);
                    player.handler.sendMessage(m);
                }
                //try again
                if (player.handler != null) {
                    player.handler.sendEmptyMessage(7);
                }
                int position = player.controller.getCurrentPosition();
                //move a further 10 seconds ahead with each retry
                int step = Math.max(0, (player.errorCount - 1) * 10);
                position += step;
                // Cleared so that a later start or surface-created message may call prepareAsync
                // again for the restarted source.
                player.prepareStarted = false;
                player.controller.reset();
                player.startPlay(player.url, position);
            }
        }
        return true;
    }

    @Override
    public final void onPrepared() {
        LogUtils.info("onPrepared");
        // A successful prepare ends the failure streak, so the next error starts retrying from
        // errorCount 1 again.
        player.errorCount = 0;
        player.ready = true;
        if (player.handler != null) {
            player.handler.sendEmptyMessage(4);
        }

        // A pendingSeek of 0 means there is none; otherwise it is applied once and cleared, so a
        // later prepare does not repeat it.
        if (player.pendingSeek != 0) {
            if (player.controller != null) {
                player.controller.seekTo(player.pendingSeek);
            }
            player.pendingSeek = 0;
        }

    }

    @Override
    public final void onCompletion() {
        LogUtils.info("onPlayerCompletion");

        signalReady();
        try {
            if (!player.stopped) {
                // Positions are whole seconds, so the last second counts as finished; stopping
                // shorter is treated like an error and retried.
                if (player.controller.getCurrentPosition() >= player.controller.getDuration() - 1) {
                    player.resumePosition = 0;
                    if (player.handler != null) {
                        player.handler.sendEmptyMessage(2);
                    }
                } else {
                    player.errorCount += 1;
                    if (!NetworkUtils.hasActiveNetwork() || player.errorCount >= 3) {
                        //fallthrough and give up.
                        if (player.handler != null) {
                            // Unlike onError, giving up here always reports 4, whatever the URL.
                            final Message m = player.handler.obtainMessage(5, 4, 0);
                            player.handler.sendMessage(m);
                        }
                    } else {
                        //give up once, retry then.
                        if (player.handler != null) {
                            final Message m = player.handler.obtainMessage(6, 0, 0);
                            player.handler.sendMessage(m);
                        }
                        //try again
                        if (player.handler != null) {
                            player.handler.sendEmptyMessage(7);
                        }
                        int position = player.controller.getCurrentPosition();
                        //move a further 10 seconds ahead with each retry
                        int step = Math.max(0, (player.errorCount - 1) * 10);
                        position += step;
                        player.prepareStarted = false;
                        player.controller.reset();
                        player.startPlay(player.url, position);

                    }
                }
            }
        } catch (final Exception e) {
            // Any exception from the controller calls or from startPlay is logged and turned into
            // the same code 5, arg1 4 give-up message.
            LogUtils.info("onPlayerCompletion failed " + e);
            if (player.handler != null) {
                player.handler.sendMessage(player.handler.obtainMessage(5, 4, 0));
            }
        }
    }

    @Override
    public final void onPlayingBufferCache(final int percent) {
        LogUtils.debug(getClass().getName(), "onPlayingBufferCache " + percent);
        if (player.handler != null) {
            // The cache percent goes in arg1 of code 6, the same code that the retry path sends
            // with 0.
            player.handler.sendMessage(player.handler.obtainMessage(6, percent, 0));
        }
    }

    private void signalReady() {
        // notify wakes at most one thread waiting on player.lock, and signaled stays set after
        // this call, so a thread that reads it later still sees the event.
        synchronized (player.lock) {
            player.ready = false;
            player.signaled = true;
            player.lock.notify();
        }
    }
}
