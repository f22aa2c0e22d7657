/*
 * Plays a URL with the platform MediaPlayer inside a SurfaceView that it adds to a given
 * RelativeLayout. Public calls mostly record state and post messages to PlayerHandler, which runs
 * on a HandlerThread started in the constructor. The handler, PlayerSurfaceCallback and the posted
 * UI tasks all share the package-visible fields below. Playback needs create() and startPlay(),
 * and it begins only after the surface exists. MediaPlayer positions are milliseconds, while
 * savedPosition, startPosition, duration and the values returned to callers are seconds.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

final class SystemPlayerController  implements PlayerEngine
{
    private String url;
    private SurfaceView surfaceView;
    /**
     * Becomes null after the final release (message 17), so callers check it before sending.
     */
    MessageHandler handler;
    private SurfaceHolder.Callback surfaceCallback;
    /**
     * Set by message 8 once the surface exists; cleared on stop, release and surface destruction.
     * internalStart is deferred until it is true.
     */
    boolean surfaceReady;
    MediaPlayer mediaPlayer;
    /**
     * Set by the prepared message and cleared by stop, completion, release and errors. It gates
     * seeks, pause and position queries.
     */
    boolean prepared;
    long startRxBytes;
    int duration;
    PlayerCallback callback;
    boolean fullScreen;
    RelativeLayout  container;
    int speed;
    /**
     * Seconds to resume from after onActivityStop. It is updated only when the position is not
     * within 5 seconds of duration.
     */
    int savedPosition;
    /**
     * True from beginSeek until message 16 resumes playback; it hides position updates while the
     * user drags.
     */
    boolean beginSeeking;
    int bufferPercent;
    SurfaceHolder surfaceHolder;
    /**
     * Last position in milliseconds seen by the tick. It is used for restarts after errors and for
     * position queries when not prepared.
     */
    int lastPosition;
    int errorCount;
    int startPosition;
    boolean seeking;
    /**
     * A start requested before the surface was ready; message 8 runs it.
     */
    boolean pendingStart;
    int stallCount;
    long lastRxBytes;
    boolean paused;
    long lastTime;
    long bufferStartRxBytes;
    boolean released;
    /**
     * Set when onActivityStop released the player, so onActivityStart knows to rebuild and resume.
     */
    private boolean stoppedInBackground;

    /**
     * Replaces the container's children with a new SurfaceView and asks the handler to build the
     * MediaPlayer; the surface callback later sends message 8. It changes views, so it must run on
     * the UI thread.
     */
    public final void create()
    {
        LogUtils.d(this.getClass().getName(), "create");
        this.surfaceView = new SurfaceView(this.container.getContext());
        this.container.removeAllViews();
        this.container.addView(this.surfaceView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        SurfaceHolder surfaceholder = this.surfaceView.getHolder();
        // SURFACE_TYPE_PUSH_BUFFERS is what older platform versions need for video output;
        // later versions ignore it.
        surfaceholder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceholder.addCallback(this.surfaceCallback);
        if (this.handler != null)
            this.handler.sendEmptyMessage(11);
    }

    /**
     * Acts only after onActivityStop released the player. It then rebuilds the view and player and
     * restarts at savedPosition seconds.
     */
    public final void onActivityStart()
    {
        LogUtils.d(this.getClass().getName(), "onActivityStart");
        if (this.stoppedInBackground)
        {
            this.create();
            this.startPlay(this.url, this.savedPosition);
            this.stoppedInBackground = false;
        }
    }

    /**
     * Saves the position, then releases the player but keeps the control thread (message 13), so
     * onActivityStart can reuse it.
     */
    public final void onActivityStop()
    {
        LogUtils.d(this.getClass().getName(), "onActivityStop");
        if (!this.released)
        {
            try
            {
                if (this.mediaPlayer != null)
                {
                    int position = this.mediaPlayer.getCurrentPosition() / 1000;
                    if (position + 5 <= this.duration)
                        this.savedPosition = position;
                }
            }
            catch (final Exception afterStop)
            {
                afterStop.printStackTrace();
            }
            if (this.handler != null)
                this.handler.sendEmptyMessage(13);
            this.stoppedInBackground = true;
        }
    }

    /**
     * Records the url and the start position in seconds, then queues message 10; the handler
     * starts at once or waits for the surface.
     */
    public final void startPlay(final String url, final int position)
    {
        LogUtils.d(this.getClass().getName(), "start " + url+" "+position);
        this.url = url;
        this.paused = false;
        this.startPosition = position;
        if (this.handler != null)
            this.handler.sendEmptyMessage(10);
    }

    /**
     * Like onActivityStop, but it sends message 17, which also quits the control thread, so later
     * create and startPlay calls send nothing.
     */
    public final void destroy()
    {
        LogUtils.d(this.getClass().getName(), "destroy");
        try
        {
            if (this.mediaPlayer != null)
            {
                int position = this.mediaPlayer.getCurrentPosition() / 1000;
                if (position + 5 <= this.duration)
                    this.savedPosition = position;
            }
        }
        catch (final Exception afterStop)
        {
            afterStop.printStackTrace();
        }
        if (this.handler != null)
            this.handler.sendEmptyMessage(17);
    }

    /**
     * Returns true only when the player was prepared but not playing. Pausing a playing player
     * returns false, as does an unprepared player or an exception.
     */
    public final boolean pause()
    {
        boolean result = false;
        LogUtils.d(this.getClass().getName(), "pause");
        if ((this.mediaPlayer != null) && (this.prepared))
            try
            {
                if (this.mediaPlayer.isPlaying())
                {
                    this.paused = true;
                    this.mediaPlayer.pause();
                }
                else
                {
                    result = true;
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        return result;

    }

    /**
     * Toggles playback. It returns true only when it resumed, and false when it paused or nothing
     * was prepared.
     */
    public final boolean pauseResume()
    {
        boolean result = false;
        LogUtils.d(this.getClass().getName(), "pauseResume");
        if ((this.mediaPlayer != null) && (this.prepared))
            try
            {
                if (this.mediaPlayer.isPlaying())
                {
                    this.paused = true;
                    this.mediaPlayer.pause();
                }
                else
                {
                    this.paused = false;
                    this.mediaPlayer.start();
                    result = true;
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        return result;

    }

    /**
     * Starts a user seek drag. Zeroing bufferPercent and speed and setting beginSeeking hides
     * position updates until the seek resumes.
     */
    public final void beginSeek()
    {
        LogUtils.e(this.getClass().getName(), "beginSeek");
        if ((this.mediaPlayer != null) && (this.prepared))
        {
            this.bufferPercent = 0;
            this.speed = 0;
            this.beginSeeking = true;
        }
    }

    public final void onSeekProgress(final int progress)
    {
    }

    /**
     * position is in seconds. Queued seek messages are removed first, so rapid drags seek only to
     * the last target, and seeking makes the tick treat the wait as a stall.
     */
    public final void endSeek(final int position)
    {
        LogUtils.e(this.getClass().getName(), "endSeek : " + position);
        if ((this.mediaPlayer != null) && (this.prepared))
        {
            this.seeking = true;
            this.paused = false;
            if (this.handler != null)
            {
                this.handler.removeMessages(9);
                this.handler.sendMessage(this.handler.obtainMessage(9, position * 1000, -1));
            }
        }
    }

    public final int getSavedPosition()
    {
        return this.savedPosition;
    }

    public final String getUrl()
    {
        return this.url;
    }

    /**
     * Returns seconds. When not prepared it falls back to the tick's lastPosition, so a restarting
     * player still reports where it was.
     */
    public final int getCurrentPosition()
    {
        int result;
        if (this.prepared)
        {
            result = 0;
            try
            {
                if (this.mediaPlayer != null)
                    result = this.mediaPlayer.getCurrentPosition() / 1000;
            }
            catch (Exception ignored)
            {
            }
        }
        else
        {
            result = this.lastPosition / 1000;
        }
        return result;
    }

    /**
     * Switches between filling the display and fitting the video's aspect ratio inside it by
     * resizing the container. It returns the new fullScreen state, or the unchanged one when there
     * is no player or either video dimension is still 0.
     */
    public final boolean toggleVideoSize()
    {
        LogUtils.d(this.getClass().getName(), "setVideoSize width : " + 0 + " height : " + 0);
        if ((this.container != null) && (this.mediaPlayer != null))
        {
            int videoWidth = this.mediaPlayer.getVideoWidth();
            int videoHeigth = this.mediaPlayer.getVideoHeight();

            if ((videoWidth == 0) || (videoHeigth == 0));
            else
            {
                int displayWidth = this.container.getResources().getDisplayMetrics().widthPixels;
                int displayHeidth = this.container.getResources().getDisplayMetrics().heightPixels;
                if (this.fullScreen)
                {
                    this.fullScreen = false;
                    // Fits the width first. Example: on a 1920x1080 display, a 1280x720 video
                    // gives 1920*720/1280 = 1080, which fits with top margin 0. A 640x480 video
                    // gives 1440 > 1080, so the else branch uses width 1080*640/480 = 1440 with
                    // left margin (1920-1440)/2 = 240.
                    int videoHeightRelative = displayWidth * videoHeigth / videoWidth;
                    if (videoHeightRelative <= displayHeidth)
                    {
                        RelativeLayout.LayoutParams surfaceViewLayoutParam = new RelativeLayout.LayoutParams(displayWidth, videoHeightRelative);
                        surfaceViewLayoutParam.setMargins(0, (displayHeidth - videoHeightRelative) / 2, 0, 0);
                        this.container.setLayoutParams(surfaceViewLayoutParam);
                    }
                    else
                    {
                        int videoWidthRelative = displayHeidth * videoWidth / videoHeigth;
                        RelativeLayout.LayoutParams surfaceViewLayoutParam = new RelativeLayout.LayoutParams(videoWidthRelative, displayHeidth);
                        surfaceViewLayoutParam.setMargins((displayWidth - videoWidthRelative) / 2, 0, 0, 0);
                        this.container.setLayoutParams(surfaceViewLayoutParam);
                    }
                }
                else
                {
                    this.fullScreen = true;
                    RelativeLayout.LayoutParams surfaceViewLayoutParam = new RelativeLayout.LayoutParams(displayWidth, displayHeidth);
                    surfaceViewLayoutParam.setMargins(0, 0, 0, 0);
                    this.container.setLayoutParams(surfaceViewLayoutParam);
                }
            }
        }
        return this.fullScreen;
    }

    /**
     * Runs on the control thread through message 11 or an error retry. One PlayerListener receives
     * all seven MediaPlayer event types, and clearing released re-enables the handler's cases.
     */
    final void createMediaPlayer()
    {
        LogUtils.d(this.getClass().getName(), "createMediaPlayer");
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        PlayerListener playerListener = new PlayerListener(this, (byte) 0);

        this.mediaPlayer.setOnCompletionListener(playerListener);
        this.mediaPlayer.setOnErrorListener(playerListener);
        this.mediaPlayer.setOnPreparedListener(playerListener);
        this.mediaPlayer.setOnSeekCompleteListener(playerListener);
        this.mediaPlayer.setOnVideoSizeChangedListener(playerListener);
        this.mediaPlayer.setOnInfoListener(playerListener);
        this.mediaPlayer.setOnBufferingUpdateListener(playerListener);
        this.stoppedInBackground = false;
        this.prepared = false;
        this.released = false;
    }

    /**
     * Needs a new or reset MediaPlayer, surfaceHolder and url. It prepares asynchronously and
     * starts the one-second tick, and any failure is routed as message 5 with arg1 set to 2.
     */
    final void internalStart()
     {
        LogUtils.d(this.getClass().getName(), "internlaStart");
        if (!this.released)
        {
            this.startRxBytes = TrafficStats.getTotalRxBytes();
            try
            {
                this.mediaPlayer.setDisplay(this.surfaceHolder);
                this.mediaPlayer.setDataSource(this.url);
                this.mediaPlayer.prepareAsync();
                if (this.handler != null)
                    this.handler.sendEmptyMessage(1);
            }
            catch (Exception error)
            {
                error.printStackTrace();
                this.handler.sendMessage(this.handler.obtainMessage(5, 2, 0));
            }
        }
    }

    /**
     * Posts BufferingTask to the container's thread; the handler calls this when playback fails.
     */
    final void notifyPlayError()
    {
        if (this.container != null)
        {
            this.container.post(new BufferingTask(this));
        }
    }

    /**
     * Posts PauseTask; the tick calls this on each stalled tick that reports buffering.
     */
    final void notifyProgress()
    {
        if (this.container != null)
        {
            this.container.post(new PauseTask(this));
        }
    }

    /**
     * Posts ReleaseTask; the tick calls this when playback advances.
     */
    final void notifyBuffering()
    {
        if (this.container != null)
        {
            this.container.post(new ReleaseTask(this));
        }
    }

    /**
     * Starts a dedicated HandlerThread so MediaPlayer work runs off the UI thread; the thread
     * lives until message 17 from destroy() quits it.
     */
    public SystemPlayerController(final PlayerCallback callback, final RelativeLayout container)
    {
        super();
        this.callback = null;
        this.mediaPlayer = null;
        this.handler = null;
        this.lastPosition = 0;
        this.duration = 0;
        this.savedPosition = 0;
        this.startPosition = 0;
        this.errorCount = 0;
        this.stallCount = 0;
        this.speed = 0;
        this.bufferPercent = 0;
        this.lastRxBytes = 0L;
        this.lastTime = 0L;
        this.startRxBytes = 0L;
        this.bufferStartRxBytes = 0L;
        this.prepared = false;
        this.surfaceReady = false;
        this.seeking = false;
        this.beginSeeking = false;
        this.paused = false;
        this.stoppedInBackground = false;
        this.released = false;
        this.url = "";
        this.fullScreen = false;
        this.pendingStart = false;
        this.surfaceCallback = new PlayerSurfaceCallback(this);
        this.callback = callback;
        this.container = container;
        HandlerThread thread = new HandlerThread("system_player_control");
        thread.start();
        this.handler = new PlayerHandler(this, thread.getLooper());
    }

}
