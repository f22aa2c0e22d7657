// Stands in for the native player library (libcyberplayer): it hands the decoding to the platform's MediaPlayer.
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.baidu.video.download.JNIP2P;

/**
 * The player of the native library, as VideoPlayer drives it: positions and durations in seconds,
 * listeners without a player argument. It opens what the platform player opens, and also the
 * library's own links to a file, "p2p://&lt;id&gt;|&lt;path&gt;" and "file://&lt;path&gt;", and the P2P library's
 * link to a transfer, "p2p://&lt;handle&gt;", as the file that transfer writes. A source that
 * cannot be opened is reported to the error listener once prepare is asked for. Events arrive on the
 * thread that made the player.
 */
public final class NativePlayer {

    /** Where the picture goes, and how it is fitted (mode 1: to the whole surface). */
    public static final class Display {
        SurfaceHolder holder;
        int mode;

        public void setHolder(SurfaceHolder holder) {
            this.holder = holder;
        }

        public void setDisplayMode(int mode) {
            this.mode = mode;
        }
    }

    private final Display display = new Display();
    final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler(Looper.myLooper());
    private InfoListener infoListener;
    private SeekListener seekListener;
    private BufferingListener bufferingListener;
    private ErrorListener errorListener;
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private CacheListener cacheListener;
    private boolean opened;
    private boolean ready;
    private boolean buffering;

    /** Loads the library's code; the stand-in has nothing to load, so it is always there. */
    public static boolean loadLibrary() {
        return true;
    }

    public NativePlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ready = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (errorListener != null) {
                    errorListener.onError(what, extra);
                }
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    buffering = what == MediaPlayer.MEDIA_INFO_BUFFERING_START;
                }
                return infoListener != null && infoListener.onInfo(what);
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (seekListener != null) {
                    seekListener.onSeekComplete();
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (bufferingListener != null) {
                    bufferingListener.onBufferingUpdate(percent);
                }
                // while playback waits for data, the same percent is the cache filled for it
                if (buffering && cacheListener != null) {
                    cacheListener.onPlayingBufferCache(percent);
                }
            }
        });
    }

    public Display getDisplay() {
        return display;
    }

    public void setOnInfoListener(InfoListener l) {
        infoListener = l;
    }

    public void setOnSeekCompleteListener(SeekListener l) {
        seekListener = l;
    }

    public void setOnBufferingUpdateListener(BufferingListener l) {
        bufferingListener = l;
    }

    public void setOnErrorListener(ErrorListener l) {
        errorListener = l;
    }

    public void setOnPreparedListener(PreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(CompletionListener l) {
        completionListener = l;
    }

    public void setOnPlayingBufferCacheListener(CacheListener l) {
        cacheListener = l;
    }

    /**
     * The platform's name for a link of the library: a local file's path (for "p2p://&lt;handle&gt;",
     * the file the P2P library's transfer writes), else the link itself.
     */
    static String toSource(String url) {
        if (url.startsWith("p2p://") && url.indexOf('|') > 0) {
            return url.substring(url.indexOf('|') + 1);
        }
        if (url.matches("p2p://\\d+")) {
            String file = JNIP2P.fileOf(Long.parseLong(url.substring("p2p://".length())));
            return file != null ? file : url;
        }
        if (url.startsWith("file://")) {
            return url.substring("file://".length());
        }
        return url;
    }

    public void setDataSource(String url) {
        ready = false;
        player.reset();
        try {
            player.setDataSource(toSource(url));
            opened = true;
        } catch (Exception e) {
            opened = false;
        }
    }

    public void prepareAsync() {
        if (!opened) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                    }
                }
            });
            return;
        }
        player.setDisplay(display.holder);
        player.prepareAsync();
    }

    public void start() {
        if (ready) {
            player.start();
        }
    }

    public void pause() {
        if (ready) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return ready && player.isPlaying();
    }

    public void stop() {
        if (ready) {
            player.stop();
        }
        ready = false;
    }

    public void reset() {
        ready = false;
        opened = false;
        player.reset();
    }

    public void release() {
        ready = false;
        opened = false;
        player.release();
    }

    public void seekTo(int seconds) {
        if (ready) {
            player.seekTo(seconds * 1000);
        }
    }

    public int getDuration() {
        return ready ? player.getDuration() / 1000 : 0;
    }

    public int getCurrentPosition() {
        return ready ? player.getCurrentPosition() / 1000 : 0;
    }

    public boolean isReady() {
        return ready;
    }
}
