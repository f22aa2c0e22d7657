/*
 * Dispatches TopBar button clicks by view id to the bar's listener, doing nothing when no listener
 * is set or the id is unknown. The brightness button first opens a centered popup with a seek bar
 * bound to the bar's BrightPopup state, then notifies the listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.baidu.video.player.TopBar;
import com.lixiangdong.fzk.R;

public final class TopBarClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View presetLayout)
    {
        int id = presetLayout.getId();
        switch (id)
        {
            default:
                return;
            case R.id.btn_back:
                if (TopBar.getListener(TopBarClickListener.this.bar) != null)
                    TopBar.getListener(TopBarClickListener.this.bar).onBack();
                break;

            case R.id.btn_resolutionSelect:
                if ((TopBar.getListener(TopBarClickListener.this.bar) != null))
                    TopBar.getListener(TopBarClickListener.this.bar).onResolutionSelect();
                break;

            case R.id.btn_download:
                if ((TopBar.getListener(TopBarClickListener.this.bar) != null))
                    TopBar.getListener(TopBarClickListener.this.bar).onDownload();
                break;

            case R.id.btn_bright:
                // A showing popup is dismissed first, so repeated clicks leave only one on screen;
                // a fresh one is then built from the layout.
                if ((TopBar.getBrightPopup(TopBarClickListener.this.bar) != null))
                {
                    BrightPopup brightPopup = TopBar.getBrightPopup(TopBarClickListener.this.bar);
                    if (brightPopup.popupWindow != null && brightPopup.popupWindow.isShowing())
                        brightPopup.popupWindow.dismiss();
                    View presetLayout2 = LayoutInflater.from(brightPopup.anchorView.getContext()).inflate(R.layout.player_bright, null, false);

                    // The popup is 300 by 80 dp, converted to pixels for the anchor's display.
                    brightPopup.popupWindow = new PopupWindow(presetLayout2, DisplayUtils.dipToPx(brightPopup.anchorView.getContext(), 300.0F), DisplayUtils.dipToPx(brightPopup.anchorView.getContext(), 80.0F));
                    // Not focusable, so the popup does not take input focus from the window below
                    // it.
                    brightPopup.popupWindow.setFocusable(false);
                    brightPopup.seekBar = ((SeekBar)presetLayout2.findViewById(R.id.seekbar_bright));
                    // The bar shows brightness minus 30, so 0 to 195 spans brightness 30 to 225;
                    // brightness 130 shows at 100.
                    brightPopup.seekBar.setMax(195);
                    brightPopup.seekBar.setProgress(brightPopup.brightness - 30);
                    brightPopup.seekBar.setOnSeekBarChangeListener(new BrightSeekListener(brightPopup));
                    // Gravity 17 is Gravity.CENTER, so the popup sits in the middle of the
                    // anchor's window with no offset.
                    brightPopup.popupWindow.showAtLocation(brightPopup.anchorView, 17, 0, 0);
                }
                if ((TopBar.getListener(TopBarClickListener.this.bar) != null))
                    TopBar.getListener(TopBarClickListener.this.bar).onBright();
                break;

            case R.id.btn_share:
                if ((TopBar.getListener(TopBarClickListener.this.bar) != null))
                    TopBar.getListener(TopBarClickListener.this.bar).onShare();
                break;

            case R.id.btn_like:
                // Passes the bar's video, its album and the title text currently shown.
                if ((TopBar.getListener(TopBarClickListener.this.bar) != null))
                    TopBar.getListener(TopBarClickListener.this.bar).onLike(TopBar.getVideo(TopBarClickListener.this.bar), TopBar.getAlbum(TopBarClickListener.this.bar), TopBar.getTitleView(TopBarClickListener.this.bar).getText().toString());
                break;

            case R.id.btn_episode:
                if ((TopBar.getListener(TopBarClickListener.this.bar) != null))
                    TopBar.getListener(TopBarClickListener.this.bar).onEpisode();
                break;
        }
    }

    public TopBarClickListener(final TopBar bar)
    {
        this.bar = bar;
    }

    final TopBar bar;
}
