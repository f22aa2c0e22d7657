/*
 * Fills the special browser activity from a sniff result. When videos were found it stores the
 * result, shows the given name, formats two resource strings, one with the page URL and one with
 * the count of playable entries, and draws the list; otherwise it shows the error view.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import com.baidu.video.browser.BrowserSpecActivity;
import com.baidu.video.sniffer.SmallSiteUrl;
import com.lixiangdong.fzk.R;

public final class SpecSniffListener implements SmallSiteCallback {
    final BrowserSpecActivity activity;
    private final String text;

    public SpecSniffListener(BrowserSpecActivity activity, String textx) {
        this.activity = activity;
        text = textx;
    }

    @Override
    public final void onSmallSiteResult(String res, SmallSiteUrl surl) {
        if (surl.getVideoList().size() != 0) {
            BrowserSpecActivity.setSiteUrl(activity, surl);
            (BrowserSpecActivity.getNameView(activity)).setText(text);
            String playlistTip = (activity.getResources()).getString(R.string.brow_spec_resource_text);
            String elementInfoTip = (activity.getResources()).getString(R.string.brow_spec_can_play_info_text);
            // The underline runs from character 3 to the end; Math.min keeps the start inside a
            // text shorter than 3 characters.
            int startPos = 3;
            // The page URL is read back from the result stored just above.
            SpannableString ss = new SpannableString(String.format(playlistTip, (BrowserSpecActivity.getSiteUrl(activity)).getPageUrl()));
            ss.setSpan(new UnderlineSpan(), Math.min(startPos, ss.length()), ss.length(), 33);
            // The tip's placeholder gets the video list size, so 4 found entries give a tip
            // formatted with 4.
            String status = String.format(elementInfoTip, Integer.valueOf(surl.getVideoList().size()));
            (BrowserSpecActivity.getCanPlayInfoView(activity)).setText(status);
            (BrowserSpecActivity.getResourceView(activity)).setText(ss);
            (BrowserSpecActivity.getResourceView(activity)).getPaint().setFakeBoldText(true);
            BrowserSpecActivity.drawListFrom(activity);
        } else {
            BrowserSpecActivity.showErrorFrom(activity);
        }
    }
}
