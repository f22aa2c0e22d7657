package com.baidu.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import unnamed.AlbumInfo;
import unnamed.BrightPopup;
import unnamed.ControlOperateListener;
import unnamed.PlaybackItem;
import unnamed.PlaylistAdapter;
import unnamed.PlaylistItemClickListener;
import unnamed.ResolutionItemClickListener;
import unnamed.ResolutionPopup;
import unnamed.StringUtils;
import unnamed.TopBarClickListener;
import unnamed.VideoItem;

/**
 * The player's top bar. Its buttons are declared inside it in the player's layout: back, the title
 * and the video's site, episodes, resolution, download, brightness, share and favourite. It owns the
 * brightness popup and the resolution and episode lists, which open under it.
 */
public class TopBar extends RelativeLayout {
    private ControlOperateListener listener;
    private PlayerActivity activity;
    private RelativeLayout viewHolder;
    private BrightPopup brightPopup;
    private ResolutionPopup resolutionPopup;
    private PopupWindow playlistPopup;
    private PlaybackItem video;
    private TextView titleView;
    private TextView originView;
    private Button episodeButton;
    private Button resolutionButton;
    private Button downloadButton;

    public TopBar(Context context) {
        super(context);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.titleView = (TextView) findViewById(R.id.titlebar_title);
        this.originView = (TextView) findViewById(R.id.titlebar_origin);
        this.episodeButton = (Button) findViewById(R.id.btn_episode);
        this.resolutionButton = (Button) findViewById(R.id.btn_resolutionSelect);
        this.downloadButton = (Button) findViewById(R.id.btn_download);
        TopBarClickListener clickListener = new TopBarClickListener(this);
        int[] buttons = {R.id.btn_back, R.id.btn_resolutionSelect, R.id.btn_download, R.id.btn_bright,
                R.id.btn_share, R.id.btn_like, R.id.btn_episode};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(clickListener);
        }
        // no resolutions are known until the session has parsed them
        this.resolutionButton.setEnabled(false);
    }

    public static ControlOperateListener getListener(TopBar bar) {
        return bar.listener;
    }

    public static BrightPopup getBrightPopup(TopBar bar) {
        return bar.brightPopup;
    }

    public static PlaybackItem getVideo(TopBar bar) {
        return bar.video;
    }

    public static AlbumInfo getAlbum(TopBar bar) {
        return bar.activity == null ? null : PlayerActivity.getOperateHandler(bar.activity).getAlbum();
    }

    public static TextView getTitleView(TopBar bar) {
        return bar.titleView;
    }

    /** The layout the popups open over. */
    public void setViewHolder(RelativeLayout holder) {
        this.viewHolder = holder;
        this.brightPopup = new BrightPopup(holder);
    }

    public void setActivity(PlayerActivity activity) {
        this.activity = activity;
    }

    public void setOnControlOperateListener(ControlOperateListener l) {
        this.listener = l;
    }

    public void onPause() {
        dismissPopup();
    }

    /** The brightness last chosen is put on the window again. */
    public void refresh(PlayerActivity activity) {
        adjustBrightness(activity, 0);
    }

    public boolean isPopupShown() {
        return (this.brightPopup != null && this.brightPopup.popupWindow != null && this.brightPopup.popupWindow.isShowing())
                || (this.resolutionPopup != null && this.resolutionPopup.popupWindow != null)
                || (this.playlistPopup != null && this.playlistPopup.isShowing());
    }

    public void dismissPopup() {
        if (this.brightPopup != null && this.brightPopup.popupWindow != null) {
            this.brightPopup.popupWindow.dismiss();
        }
        if (this.resolutionPopup != null) {
            this.resolutionPopup.dismissPopup();
        }
        if (this.playlistPopup != null) {
            this.playlistPopup.dismiss();
            this.playlistPopup = null;
        }
    }

    /** A tap on the picture closes the bar's popups. */
    public void reset() {
        dismissPopup();
    }

    /** Whether the bar is being shown or hidden by an animation. */
    public boolean isAnimating() {
        return getAnimation() != null && !getAnimation().hasEnded();
    }

    /** Full screen hides the system's status bar over the player. */
    public void showFullscreen() {
        if (this.activity != null) {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void hideFullscreen() {
        if (this.activity != null) {
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setPlayListBtnEnabled(boolean enabled) {
        this.episodeButton.setEnabled(enabled);
    }

    public void setResolutionBtnEnabled(boolean enabled) {
        this.resolutionButton.setEnabled(enabled);
    }

    /** Whether the screen can be locked. */
    public void showLock() {
        if (this.activity != null) {
            PlayerActivity.getLockScreenButton(this.activity).setEnabled(true);
        }
    }

    public void hideLock() {
        if (this.activity != null) {
            PlayerActivity.getLockScreenButton(this.activity).setEnabled(false);
        }
    }

    public void setDownloadBtnEnabled(boolean enabled) {
        this.downloadButton.setEnabled(enabled);
    }

    /** What plays can be downloaded: the download button shows. */
    public void showPlay() {
        this.downloadButton.setVisibility(VISIBLE);
    }

    public void hidePlay() {
        this.downloadButton.setVisibility(GONE);
    }

    public void setTopVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setVideo(PlaybackItem item) {
        this.video = item;
    }

    /** A local file without a name shows its file's title. */
    public void setVideoName(PlaybackItem item) {
        String name = item.getName();
        if (StringUtils.isEmpty(name) && item.isLocal()) {
            name = item.getSource().getTitle();
        }
        this.titleView.setText(name);
    }

    /** The site a network video comes from. */
    public void setVideoOrigin(PlaybackItem item) {
        VideoItem detail = item.getDetail();
        this.originView.setText(detail == null ? "" : StringUtils.extractSiteName(detail.url));
    }

    /** Brightness goes from 30 to 225; delta is added and the result put on the window. */
    public void adjustBrightness(PlayerActivity activity, int delta) {
        if (this.brightPopup != null) {
            this.brightPopup.brightness = Math.max(30, Math.min(225, this.brightPopup.brightness + delta));
            this.brightPopup.apply();
        }
    }

    public int getBrightValue() {
        return this.brightPopup == null ? 0 : this.brightPopup.brightness;
    }

    /** The resolutions of the video, the playing one marked; a choice goes to the listener. */
    public void showResolutionPopup(VideoItem item) {
        dismissPopup();
        ResolutionPopup popup = new ResolutionPopup(this);
        popup.controller = this.listener;
        popup.adapter.setResolutions(item);
        popup.layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.player_list_popup, null);
        ListView list = (ListView) popup.layout.findViewById(R.id.player_popup_list);
        list.setAdapter(popup.adapter);
        list.setOnItemClickListener(new ResolutionItemClickListener(popup));
        popup.popupWindow = new PopupWindow(popup.layout, this.resolutionButton.getWidth() * 2, LayoutParams.WRAP_CONTENT);
        popup.popupWindow.showAsDropDown(this.resolutionButton);
        this.resolutionPopup = popup;
    }

    /** The album's episodes, the playing one marked; a choice goes to the listener. */
    public void showPlaylist(AlbumInfo album, PlaybackItem playing) {
        dismissPopup();
        PlaylistAdapter adapter = new PlaylistAdapter(getContext());
        adapter.setItems(album);
        adapter.setController(playing);
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.player_list_popup, null);
        ListView list = (ListView) layout.findViewById(R.id.player_popup_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new PlaylistItemClickListener(this.listener, this));
        this.playlistPopup = new PopupWindow(layout, getWidth() / 3, this.viewHolder.getHeight() - getHeight());
        this.playlistPopup.showAsDropDown(this.episodeButton);
    }
}
