/*
 * Download button handler for the promotion dialog. It asks the fragment's advert manager to
 * download a fixed APK address, skips that when the manager is null, and always dismisses the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DownloadDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final RecommendFragment fragment;

    DownloadDialogClickListener(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (fragment.apkDownloader != null) {
            fragment.apkDownloader.download(fragment.getActivity(), "http://downloads.example/newsapp/news_4123b.apk");
        }
        dialog.dismiss();
    }
}
