package unnamed;

import android.content.Intent;

import com.baidu.video.player.ErrorView;
import com.baidu.video.player.LoadingView;
import com.baidu.video.player.PlayerActivity;
import com.baidu.video.ui.widget.PopupDialog;
import com.baidu.video.util.DownloadUtil;
import com.lixiangdong.fzk.R;

/**
 * The player screen's side of a play session. The session (PlayController) finds what to play and
 * hands it over; this handler starts the engine for it (the system player for a stream it opens,
 * SystemPlayerController; the app's own player, VideoPlayer, for any other source), turns the
 * engine's reports into what the bars, the loading view and the error view show, and carries out
 * what the user does with the controls.
 */
public final class ControlOperateHandler implements ControlOperateListener, PlayerControlListener, PlayerCallback {
    public PlayController session;
    /** The engine playing now, null before the first start. */
    public PlayerEngine videoView;
    final PlayerControlsController playerView;
    final PlayerActivity activity;
    /** Of what plays, in seconds. */
    private int duration;
    /** The user paused: coming back to the screen does not resume. */
    private boolean userPaused;

    public ControlOperateHandler(PlayerControlsController controlsController) {
        this.playerView = controlsController;
        this.activity = controlsController.activity;
        this.session = new PlayController(this);
    }

    public void handleIntent(Intent intent) {
        this.session.handleIntent(intent);
    }

    public PlaybackItem getVideo() {
        return this.session.getPlayItem();
    }

    public AlbumInfo getAlbum() {
        return this.session.getAlbumInfo();
    }

    public int getDuration() {
        return this.duration;
    }

    /** Back on the screen: playback goes on unless the user had paused it. */
    public void resumePlayback() {
        if (this.videoView != null && !this.userPaused) {
            this.videoView.pause();
            this.videoView.pauseResume();
        }
    }

    /** The engine stops for good; finish also closes the screen. */
    public void stopPlayback(boolean finish) {
        if (this.videoView != null) {
            PlaybackItem item = this.session.getPlayItem();
            if (item != null) {
                item.position = this.videoView.getCurrentPosition() * 1000;
            }
            this.videoView.destroy();
        }
        if (finish) {
            this.playerView.finishActivity();
        }
    }

    /** The first-run guide is gone: the controls come up. */
    public void onGuideDismissed() {
        start();
    }

    /** Paused for a seek by gesture. */
    public void pause() {
        if (this.videoView != null) {
            this.videoView.pause();
        }
    }

    /** Playback goes to position (seconds); a task downloading what plays is told too. */
    public void seekTo(int position) {
        if (this.videoView != null) {
            this.videoView.endSeek(position);
            this.session.seekTo(position);
        }
    }

    private void playWith(PlayerEngine engine, String url) {
        PlaybackItem item = this.session.getPlayItem();
        if (this.videoView != null) {
            this.videoView.destroy();
        }
        this.userPaused = false;
        this.videoView = engine;
        engine.create();
        engine.startPlay(url, item == null ? 0 : item.position / 1000);
    }

    /** The stream the user chose for a page (its resolution), else url. */
    private String chosenUrl(String url) {
        PlaybackItem item = this.session.getPlayItem();
        if (item != null && !item.isLocal() && !StringUtils.isEmpty(item.getDetail().selectedUrl)) {
            return item.getDetail().selectedUrl;
        }
        return url;
    }

    // PlayerControlListener: what the session asks for

    /** The task's name came: the title shows it. */
    @Override
    public void onStart() {
        this.playerView.updateVideoTitle(this.session.getPlayItem());
    }

    /** The session failed with this code. */
    @Override
    public void onSeek(int code) {
        showError(code);
    }

    /** A question for the user: message, and the negative button's text (-1 for none). */
    @Override
    public void onSizeChanged(int message, int negative, PopupResultListener resultListener) {
        PopupDialog dialog = new PopupDialog(this.activity, resultListener);
        dialog.setMessage(dialog.loadString(message)).setPositiveButton(dialog.loadString(R.string.ok));
        if (negative != -1) {
            dialog.setNegativeButton(dialog.loadString(negative));
        }
        dialog.show();
    }

    /** A source the app's own player opens. */
    @Override
    public void onSourceChanged(String url) {
        playWith(new VideoPlayer(this, this.playerView.getPlayerHolder()), chosenUrl(url));
    }

    /** A stream the system player opens. */
    @Override
    public void onTitleChanged(String url) {
        playWith(new SystemPlayerController(this, this.playerView.getPlayerHolder()), chosenUrl(url));
    }

    /** Another video of the album (or of the local files) plays. */
    @Override
    public void onResult(PlaybackItem item, AlbumInfo album) {
        play(item, album);
    }

    /** The stream is being looked for again: what played stops. */
    @Override
    public void onStop() {
        if (this.videoView != null) {
            this.videoView.destroy();
            this.videoView = null;
        }
    }

    @Override
    public void onComplete(PlaybackItem item, AlbumInfo album) {
        play(item, album);
    }

    @Override
    public void onPause() {
        if (this.videoView != null) {
            this.videoView.pause();
        }
    }

    @Override
    public void onResume() {
        resumePlayback();
    }

    /** Waiting for the player library. */
    @Override
    public void onBeginSeek() {
        PlayerActivity.getLoadingView(this.activity).show();
    }

    @Override
    public void onActivityStart() {
        if (this.videoView != null) {
            this.videoView.onActivityStart();
        }
    }

    @Override
    public void onActivityStop() {
        if (this.videoView != null) {
            this.videoView.onActivityStop();
        }
    }

    /** Resolutions are known: they can be chosen. */
    @Override
    public void onResolutionsParsed() {
        PlayerActivity.getTopBar(this.activity).setResolutionBtnEnabled(true);
    }

    private void play(PlaybackItem item, AlbumInfo album) {
        if (this.videoView != null) {
            this.videoView.destroy();
            this.videoView = null;
        }
        this.playerView.playVideo(item, album);
        this.session.play(item, album);
    }

    private void showError(int code) {
        LoadingView loading = PlayerActivity.getLoadingView(this.activity);
        if (loading != null) {
            loading.hide();
        }
        ErrorView errorView = PlayerActivity.getErrorView(this.activity);
        if (errorView != null) {
            errorView.showError(code);
        }
    }

    // PlayerCallback: what the engine reports

    @Override
    public void onPrepared(int duration) {
        this.duration = duration;
        PlayerActivity.getBottomBar(this.activity).setVideoDuration(duration * 1000);
        PlayerActivity.getBottomBar(this.activity).updatePlayButton(true);
        PlayerActivity.getLoadingView(this.activity).hide();
        this.playerView.setCurrentVideo(this.session.getPlayItem());
        start();
    }

    @Override
    public void onProgress(int position, int duration) {
        if (duration > 0 && duration != this.duration) {
            this.duration = duration;
            PlayerActivity.getBottomBar(this.activity).setVideoDuration(duration * 1000);
        }
        PlayerActivity.getBottomBar(this.activity).setCurrentVideoPosition(position * 1000);
        PlaybackItem item = this.session.getPlayItem();
        if (item != null && this.duration > 0) {
            item.setProgress(Math.min(100, position * 100 / this.duration));
        }
    }

    @Override
    public void onBufferingUpdate(int percent, int speed) {
        LoadingView loading = PlayerActivity.getLoadingView(this.activity);
        if (loading != null) {
            loading.showProgressHint(percent, speed);
        }
    }

    @Override
    public void onBufferStart() {
        PlayerActivity.getLoadingView(this.activity).show();
    }

    @Override
    public void onBufferEnd() {
        PlayerActivity.getLoadingView(this.activity).hide();
    }

    @Override
    public void onSeekDone() {
        PlayerActivity.getBottomBar(this.activity).updatePlayButton(true);
    }

    /** The end: the bar offers to play it again. */
    @Override
    public void onCompletion() {
        PlayerActivity.getBottomBar(this.activity).updatePlayButton(false);
        this.playerView.showControls();
    }

    @Override
    public void onError(int code) {
        showError(code);
    }

    @Override
    public boolean isViewReady() {
        return !this.activity.isFinishing();
    }

    /** The controls as the session stands: next, previous, the episode list, download. */
    @Override
    public void start() {
        PlaybackItem item = this.session.getPlayItem();
        AlbumInfo album = this.session.getAlbumInfo();
        boolean network = item != null && !item.isLocal();
        this.playerView.updateControls(this.session.hasNext(), this.session.hasPrevious(),
                album != null && album.videos.size() > 1, true, network, true, true);
    }

    // ControlOperateListener: what the user does

    @Override
    public void onBack() {
        this.activity.onBackPressed();
    }

    @Override
    public void onResolutionSelect() {
        PlaybackItem item = this.session.getPlayItem();
        if (item != null && !item.isLocal() && !item.getDetail().resolutions.isEmpty()) {
            PlayerActivity.getTopBar(this.activity).showResolutionPopup(item.getDetail());
        }
    }

    /** What plays is downloaded too (network videos only). */
    @Override
    public void onDownload() {
        if (this.session.startDownload()) {
            DownloadUtil.startDownload(this.activity,
                    TaskFileUtils.buildVideoTask(this.session.getPlayItem().getDetail(), this.session.getAlbumInfo()),
                    new HideControlsListener(this.playerView));
        }
    }

    @Override
    public void onBright() {
    }

    /** The title of what plays goes to the apps that share text. */
    @Override
    public void onShare() {
        PlaybackItem item = this.session.getPlayItem();
        if (item != null) {
            ShareHelper.getInstance().share(this.activity, item.getName());
        }
    }

    /** The album goes into the favourites, or out of them. */
    @Override
    public void onLike(PlaybackItem video, AlbumInfo album, String shownTitle) {
        CollectStore store = (CollectStore) ServiceLocator.getInstance(this.activity);
        if (store != null && album != null) {
            boolean add = !store.isCollected(album);
            if (store.setCollect(album, add)) {
                Toaster.show(this.activity, this.activity.getString(add ? R.string.favorite_info_add : R.string.favorite_info_remove));
            }
        }
    }

    @Override
    public void onEpisode() {
        AlbumInfo album = this.session.getAlbumInfo();
        if (album != null && !album.videos.isEmpty()) {
            PlayerActivity.getTopBar(this.activity).showPlaylist(album, this.session.getPlayItem());
        }
    }

    @Override
    public void onPlayPause() {
        if (this.videoView != null) {
            boolean playing = this.videoView.pauseResume();
            this.userPaused = !playing;
            PlayerActivity.getBottomBar(this.activity).updatePlayButton(playing);
        }
    }

    @Override
    public void onPrevious() {
        this.session.playPrevious();
    }

    @Override
    public void onNext() {
        this.session.playNext();
    }

    @Override
    public boolean onZoom() {
        return this.videoView != null && this.videoView.toggleVideoSize();
    }

    @Override
    public void onSeekStart() {
        if (this.videoView != null) {
            this.videoView.beginSeek();
        }
    }

    @Override
    public void onSeekEnd(int positionMillis) {
        seekTo(positionMillis / 1000);
    }

    /** The video is tried again from where it was. */
    @Override
    public void onRetry() {
        PlaybackItem item = this.session.getPlayItem();
        if (item != null) {
            if (this.videoView != null) {
                item.position = this.videoView.getCurrentPosition() * 1000;
            }
            play(item, this.session.getAlbumInfo());
        }
    }

    /** The stream of the chosen resolution plays from where the other one was. */
    @Override
    public void onResolutionChanged(Resolution resolution) {
        PlaybackItem item = this.session.getPlayItem();
        if (item == null || item.isLocal() || this.videoView == null) {
            return;
        }
        VideoItem video = item.getDetail();
        if (video.resolutionType == resolution.type) {
            return;
        }
        video.resolutionType = resolution.type;
        String url = ResolutionParser.chooseResolutionUrl(video, this.session.getAlbumInfo());
        if (!StringUtils.isEmpty(url)) {
            item.position = this.videoView.getCurrentPosition() * 1000;
            PlayerActivity.getLoadingView(this.activity).show();
            playWith(this.videoView instanceof SystemPlayerController
                    ? new SystemPlayerController(this, this.playerView.getPlayerHolder())
                    : new VideoPlayer(this, this.playerView.getPlayerHolder()), url);
        }
    }

    @Override
    public void onEpisodeSelected(PlaybackItem item) {
        this.session.displayItem(item);
    }
}
