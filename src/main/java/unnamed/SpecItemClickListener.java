/*
 * Starts playback when a list entry in the special browser activity is clicked: the view's tag
 * holds a zero-based index, turned into a one-based number that selects the album and video item
 * built from the activity's stored sniff data.
 */
package unnamed;

import android.view.View;

import com.baidu.video.browser.BrowserSpecActivity;

public final class SpecItemClickListener implements View.OnClickListener {
    final BrowserSpecActivity activity;

    public SpecItemClickListener(BrowserSpecActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be an Integer; tag 0 becomes the string "1" passed to both lookups.
        Integer position = ((Integer) view.getTag()).intValue() + 1;
        if (position != null) {
            AlbumInfo albumInfo = BrowserSpecActivity.getAlbumInfo(BrowserSpecActivity.getSiteUrl(this.activity),
                    "",
                    position.toString());
            VideoItem videoItem = BrowserSpecActivity.getVideoItem(BrowserSpecActivity.getSiteUrl(this.activity),
                    position.toString());
            PlayerLauncher.launch((this.activity), albumInfo, videoItem);
        }
    }
}
