/*
 * Handles the download button of the app-recommendation dialog: if the fragment has an advert
 * manager, it starts downloading a fixed package address, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ShortVideoNewsAppDownloadListener implements DialogInterface.OnClickListener {

	ShortVideoNewsAppDownloadListener(final ShortVideoFragment fragment) {
		this.fragment = fragment;
	}

	final ShortVideoFragment fragment;

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (this.fragment.advertManager != null) {
			AdvertManager.download(this.fragment.getActivityContext(), "https://bj.bs.baidu.com/newsapp/baidunews_4123b.apk");
		}
		dialog.dismiss();
	}
}
