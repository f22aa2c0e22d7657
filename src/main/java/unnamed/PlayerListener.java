/*
 * Adapts Android MediaPlayer callbacks for a SystemPlayerController. Prepare, completion, error
 * and seek-complete events become message codes on owner.handler (4, 2, 5 and 16). Buffering info
 * calls owner methods directly, a size change posts a SizeChangedTask to owner.container, and
 * buffering percent updates are ignored.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Message;

final class PlayerListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

    final SystemPlayerController owner;

    private PlayerListener(final SystemPlayerController controller) {
        owner = controller;
    }

    PlayerListener(final SystemPlayerController controller, final byte unused) {
        this(controller);
    }

    @Override
    public final void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
        LogUtils.debug(getClass().getName(), "onVideoSizeChanged " + width + " " + height);
        // fullScreen is set before the task is posted, so toggleVideoSize runs with it already
        // true.
        owner.fullScreen = true;
        if (owner.container != null) {
            // Posting defers the resize to the container's queue instead of running it inside the
            // MediaPlayer callback.
            owner.container.post(new SizeChangedTask(owner));
        }
    }

    @Override
    public final boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
        switch (what) {
        case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
            owner.notifyProgress();
            break;
        }
        case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
            owner.notifyBuffering();
            break;
        }
        default: {
            break;
        }
        }
        // Returns true even for info codes it ignores.
        return true;
    }

    @Override
    public final void onBufferingUpdate(final MediaPlayer mp, final int percent) {
    }

    @Override
    public final void onSeekComplete(final MediaPlayer mp) {
        LogUtils.debug(getClass().getName(), "onSeekComplete");
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(16);
        }
    }

    @Override
    public final boolean onError(final MediaPlayer mp, final int what, final int extra) {
        LogUtils.debug(getClass().getName(), "onError what : " + what + " extra : " + extra);
        if (owner.handler != null) {
            // arg1 is 1000 for every MediaPlayer error; what and extra only reach the log.
            final Message msg = owner.handler.obtainMessage(5, 1000, 0);
            owner.handler.sendMessage(msg);
        }
        // Returning true tells MediaPlayer the error was handled, so it does not also call
        // onCompletion.
        return true;
    }

    @Override
    public final void onPrepared(final MediaPlayer mp) {
        LogUtils.debug(getClass().getName(), "onPrepared");
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(4);
        }
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
        LogUtils.debug(getClass().getName(), "onCompletion");
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(2);
        }
    }
}
