/*
 * Handles the result of sniffing a page for video for the browser home fragment. When videos were
 * found, it either opens the special browser activity with the sniff data, if there is no direct
 * video URL, or builds an album and video item and starts playback. Either path may finish the
 * host activity and then posts messages 6 and 4 to the fragment's handler. When nothing was found,
 * the result URL is loaded into the fragment's web view unless it is already shown. Nothing runs
 * once the fragment is no longer added.
 */
package unnamed;

import android.content.Intent;

import com.baidu.video.browser.BrowserHomeFragment;
import com.baidu.video.sniffer.SmallSiteUrl;
import com.baidu.video.util.Turple;

public final class SniffCompleteListener implements SmallSiteCallback {
    final BrowserHomeFragment host;

    public SniffCompleteListener(BrowserHomeFragment host) {
        this.host = host;
    }

    @Override
    public final void onSmallSiteResult(String result, SmallSiteUrl surl) {
        // The fragment must still be attached, since getActivity and startActivity are used below.
        if (this.host.isAdded()) {
            label0:
            {
                LogUtils.d(com.baidu.video.browser.BrowserHomeFragment.getLogTag(), (new StringBuilder("onComplete##")).append(result).toString());
                // A non-empty video list takes the launch path; an empty one skips to the
                // page-loading code after this block.
                if (surl.getVideoList().size() != 0) {
                    // The result becomes the page URL before the sniff data is passed on or used
                    // below as refer and id source.
                    surl.setPageUrl(result);
                    // An empty video URL means there is no single playable address, so the whole
                    // sniff result goes to the special activity instead of playback.
                    if (surl.getVideoUrl().equals("")) {
                        try {
                            Intent intent;
                            intent = new Intent((this.host).getActivity(), com.baidu.video.browser.BrowserSpecActivity.class);
                            intent.putExtra("BrowSpecRefer", "");
                            intent.putExtra("SmallSiteUrl", surl);
                            intent.addFlags(0x20000);
                            (this.host).startActivity(intent);
                            label1:
                            {
                                // The host activity is finished only when the fragment asks for
                                // it, and the fragment records that it did.
                                if (com.baidu.video.browser.BrowserHomeFragment.shouldFinishActivity(this.host)) {
                                    (this.host).getActivity().finish();
                                    com.baidu.video.browser.BrowserHomeFragment.markActivityFinished(this.host);
                                }
                                break label1;
                            }
                        } catch (Exception exception) {
                            // A failure starting the activity is printed and swallowed; the
                            // handler messages below are still posted.
                            exception.printStackTrace();
                        }
                    } else {
                        // With a direct video URL, the site name comes from that URL and the
                        // poster image from the first entry of the video list; the item has type 6
                        // and a total of 1.
                        String siteName = StringUtils.extractSiteName(surl.getVideoUrl());
                        String siteUrl = surl.getPageUrl();
                        String siteImg = (String) ((Turple) surl.getVideoList().get(0)).getFirst();
                        String playUrl = surl.getVideoUrl();
                        String totalNum = "1";
                        VideoItem videoItem = VideoItemFactory.create(false).getDetail();
                        videoItem.type = 6;
                        videoItem.name = siteName;
                        videoItem.imgUrl = siteImg;
                        videoItem.url = playUrl;
                        videoItem.totalNum = totalNum;
                        AlbumInfo albumInfo = new AlbumInfo();
                        albumInfo.refer = siteUrl;
                        albumInfo.title = siteName;
                        albumInfo.type = 6;
                        albumInfo.url = siteUrl;
                        albumInfo.videoItem = videoItem;
                        // The album id joins a fixed prefix with a digest of the page URL, so the
                        // id depends only on the page URL.
                        albumInfo.id = (new StringBuilder("browser_yingyin_")).append(StringUtils3.digest(siteUrl)).toString();
                        PlayerLauncher.launch((this.host).getActivity(), albumInfo, videoItem);
                        if (com.baidu.video.browser.BrowserHomeFragment.shouldFinishActivity(this.host)) {
                            (this.host).getActivity().finish();
                            com.baidu.video.browser.BrowserHomeFragment.markActivityFinished(this.host);
                        }
                    }
                    // Both launch paths reach here; messages 6 and then 4 go to the handler if one
                    // exists.
                    if ((com.baidu.video.browser.BrowserHomeFragment.getHandler(this.host)) != null) {
                        (com.baidu.video.browser.BrowserHomeFragment.getHandler(this.host)).sendEmptyMessage(6);
                        (com.baidu.video.browser.BrowserHomeFragment.getHandler(this.host)).sendEmptyMessage(4);
                    }
                    // Leaving label0 skips the empty-list code below.
                    break label0;
                }
                // Nothing playable was found: show the sniffed page itself
                if (result != null) {
                    // A result equal to the URL already shown is not reloaded; a null result or a
                    // missing web view does nothing.
                    if ((com.baidu.video.browser.BrowserHomeFragment.getWebView(this.host)) != null) {
                        if (!result.equals((com.baidu.video.browser.BrowserHomeFragment.getWebView(this.host)).getUrl())) {
                            (com.baidu.video.browser.BrowserHomeFragment.getWebView(this.host)).loadUrl(result);
                            if ((com.baidu.video.browser.BrowserHomeFragment.getHandler(this.host)) != null) {
                                (com.baidu.video.browser.BrowserHomeFragment.getHandler(this.host)).sendEmptyMessage(6);
                            }
                        }
                    }
                }
            }
        }
    }
}
