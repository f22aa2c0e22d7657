package unnamed;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

/**
 * PlayerEngine built on the app's own player library (NativePlayer), for what the system player
 * cannot open: P2P links, local files of other formats, chosen resolutions of a page. Commands and
 * the library's events go through VideoPlayerHandler on the UI thread; PlayerEventListener retries a
 * failed stream. Positions are in seconds.
 */
final class VideoPlayer implements PlayerEngine {
    MessageHandler handler;
    NativePlayer controller;
    NativePlayer.Display display;
    PlayerCallback callback;
    String url;
    int bufferPercent;
    /** Failures since the last successful prepare; the third one ends the retries. */
    int errorCount;
    boolean stopped;
    boolean prepareStarted;
    boolean ready;
    /** Where to go once prepared; 0 means from the start. */
    int pendingSeek;
    int resumePosition;
    final Object lock = new Object();
    boolean signaled;
    boolean surfaceReady;
    boolean surfaceChanging;
    boolean playRequested;
    long lastRxBytes;
    long lastSpeedTime;
    int speed;
    int duration;
    private final RelativeLayout container;
    private SurfaceView surfaceView;
    private boolean fullScreen = true;
    private boolean stoppedInBackground;

    VideoPlayer(PlayerCallback callback, RelativeLayout container) {
        this.callback = callback;
        this.container = container;
        this.handler = new VideoPlayerHandler(this);
    }

    /** Puts a new surface into the container and makes the library's player for it. */
    @Override
    public final void create() {
        LogUtils.d(getClass().getName(), "create");
        this.surfaceView = new SurfaceView(this.container.getContext());
        this.container.removeAllViews();
        this.container.addView(this.surfaceView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.surfaceReady = false;
        this.surfaceChanging = true;
        this.controller = new NativePlayer();
        this.display = this.controller.getDisplay();
        SurfaceHolder holder = this.surfaceView.getHolder();
        this.display.setHolder(holder);
        holder.addCallback(new SurfaceCallback(this));
        PlayerEventListener listener = new PlayerEventListener(this, (byte) 0);
        this.controller.setOnInfoListener(listener);
        this.controller.setOnSeekCompleteListener(listener);
        this.controller.setOnBufferingUpdateListener(listener);
        this.controller.setOnErrorListener(listener);
        this.controller.setOnPreparedListener(listener);
        this.controller.setOnCompletionListener(listener);
        this.controller.setOnPlayingBufferCacheListener(listener);
    }

    @Override
    public final void onActivityStart() {
        if (this.stoppedInBackground) {
            this.stoppedInBackground = false;
            create();
            startPlay(this.url, this.resumePosition);
        }
    }

    @Override
    public final void onActivityStop() {
        if (this.controller != null && !this.stopped) {
            this.resumePosition = getCurrentPosition();
            this.stopped = true;
            this.ready = false;
            this.handler.removeCallbacksAndMessages(null);
            this.controller.release();
            this.stoppedInBackground = true;
        }
    }

    /** Opens url and plays it from position once both the surface and the player are ready. */
    @Override
    public final void startPlay(String url, int position) {
        LogUtils.d(getClass().getName(), "start " + url + " " + position);
        this.url = url;
        this.stopped = false;
        this.ready = false;
        this.duration = 0;
        this.resumePosition = position;
        this.pendingSeek = position;
        this.playRequested = true;
        this.controller.setDataSource(url);
        this.handler.sendEmptyMessage(10);
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public final void destroy() {
        LogUtils.d(getClass().getName(), "destroy");
        if (this.controller != null && !this.stopped) {
            this.resumePosition = getCurrentPosition();
        }
        this.stopped = true;
        this.ready = false;
        this.handler.removeCallbacksAndMessages(null);
        if (this.controller != null) {
            this.controller.release();
        }
        this.callback = null;
    }

    @Override
    public final boolean pause() {
        if (this.controller == null || !this.ready) {
            return false;
        }
        if (this.controller.isPlaying()) {
            this.controller.pause();
            return false;
        }
        return true;
    }

    @Override
    public final boolean pauseResume() {
        if (this.controller == null || !this.ready) {
            return false;
        }
        if (this.controller.isPlaying()) {
            this.controller.pause();
            return false;
        }
        this.controller.start();
        return true;
    }

    @Override
    public final void beginSeek() {
        this.bufferPercent = 0;
    }

    @Override
    public final void endSeek(int position) {
        if (this.controller != null && this.ready) {
            this.controller.seekTo(position);
        } else {
            this.pendingSeek = position;
        }
    }

    @Override
    public final int getCurrentPosition() {
        if (this.controller != null && this.ready) {
            return this.controller.getCurrentPosition();
        }
        return this.resumePosition;
    }

    /** Mode 1 fits the picture to the whole surface, mode 0 keeps its proportions. */
    @Override
    public final boolean toggleVideoSize() {
        this.fullScreen = !this.fullScreen;
        if (this.display != null) {
            this.display.setDisplayMode(this.fullScreen ? 1 : 0);
        }
        return this.fullScreen;
    }
}
