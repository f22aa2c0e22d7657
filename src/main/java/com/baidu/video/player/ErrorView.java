package com.baidu.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import unnamed.AlbumInfo;
import unnamed.ControlOperateListener;
import unnamed.ErrorViewPoster;
import unnamed.PlaybackItem;
import unnamed.RequestQueue;
import unnamed.StringUtils;
import unnamed.VideoDetail;
import unnamed.VideoInfoRequest;

/**
 * The overlay over the picture while a video is being opened: its name and, for a video of the
 * catalogue, its brief (loaded through ErrorViewPoster). When playback fails it tells why and
 * offers to try again, which goes to the listener.
 */
public class ErrorView extends LinearLayout {
    private ControlOperateListener listener;
    private RelativeLayout viewHolder;
    private TextView titleView;
    private TextView briefView;
    private TextView messageView;
    private Button retryButton;

    public ErrorView(Context context) {
        super(context);
        initView();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.player_error_view, this, true);
        this.titleView = (TextView) findViewById(R.id.player_error_title);
        this.briefView = (TextView) findViewById(R.id.player_error_brief);
        this.messageView = (TextView) findViewById(R.id.player_error_message);
        this.retryButton = (Button) findViewById(R.id.player_error_retry);
        this.retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
    }

    /** What presents a loaded detail on this view: the view itself. */
    public static ErrorView presenterOf(ErrorView view) {
        return view;
    }

    public void setViewHolder(RelativeLayout holder) {
        this.viewHolder = holder;
    }

    public void setOnControlOperateListener(ControlOperateListener l) {
        this.listener = l;
    }

    /** The video about to play; a video of the catalogue gets its brief from the server. */
    public void show(PlaybackItem video, AlbumInfo album) {
        setVideo(video);
        this.briefView.setText("");
        this.messageView.setVisibility(GONE);
        this.retryButton.setVisibility(GONE);
        setVisibility(VISIBLE);
        if (album != null && video.getDetail() != null && !StringUtils.isEmpty(video.getDetail().videoId)) {
            VideoDetail detail = new VideoDetail();
            detail.setVideoIdAndType(video.getDetail().videoId, album.type);
            RequestQueue.getInstance(getContext()).add(
                    new VideoInfoRequest(new ErrorViewPoster(this, detail, video.getDetail()), detail));
        }
    }

    public void setVideo(PlaybackItem video) {
        String name = video.getName();
        if (StringUtils.isEmpty(name) && video.isLocal()) {
            name = video.getSource().getTitle();
        }
        this.titleView.setText(name);
    }

    /** The brief of the video and how long it is (seconds, 0 when not known). */
    public void load(VideoDetail detail, int duration) {
        String brief = StringUtils.isEmpty(detail.getIntro()) ? "" : detail.getIntro();
        if (duration > 0) {
            brief = StringUtils.formatTime(duration * 1000) + "  " + brief;
        }
        this.briefView.setText(brief);
    }

    /** Playback failed: the reason (code) and the retry button. */
    public void showError(int code) {
        int message;
        switch (code) {
            case 3:
                message = R.string.play_no_available_url;
                break;
            case 4:
                message = R.string.net_error;
                break;
            case 5:
                message = R.string.dialog_sdcard_message;
                break;
            case 6:
                message = R.string.dialog_message_local_cannot_play;
                break;
            default:
                message = 0;
                break;
        }
        this.messageView.setText(message != 0 ? getContext().getString(message)
                : getContext().getString(R.string.player_error, code));
        this.messageView.setVisibility(VISIBLE);
        this.retryButton.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
