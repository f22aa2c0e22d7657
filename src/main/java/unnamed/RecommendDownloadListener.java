/*
 * Hands WebView downloads to other apps: instead of downloading the file, it opens the download
 * URL with a VIEW intent from the fragment's host activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class RecommendDownloadListener
        implements DownloadListener {
    final AppRecommendFragment fragment;

    RecommendDownloadListener(final AppRecommendFragment appRecommendFragment) {
        fragment = appRecommendFragment;
    }

    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        // Any failure, such as no app being able to handle the intent, is caught and only printed,
        // so the page stays usable.
        try {
            final Uri parse = Uri.parse(url);
            final Intent startService = new Intent("android.intent.action.VIEW");
            startService.setData(parse);
            fragment.getHostActivity().startActivity(startService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
