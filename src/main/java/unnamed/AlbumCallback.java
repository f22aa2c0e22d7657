/*
 * Receives page-loading callbacks for the special browser activity: a received title is stored as
 * the site name, shown in the name view and ends the loader, an error also releases the loader,
 * and page starts are only logged.
 */
package unnamed;

import com.baidu.video.browser.BrowserSpecActivity;

public final class AlbumCallback implements WebCallback {
    final BrowserSpecActivity activity;

    public AlbumCallback(BrowserSpecActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTitleChanged(String s) {
        LogUtils.d((new StringBuilder("obtain album name : ")).append(s).toString());
        // The name is stored first so the view reads back the same value just set.
        BrowserSpecActivity.setSiteName(activity, s);
        (BrowserSpecActivity.getNameView(activity)).setText(BrowserSpecActivity.getSiteName(activity));
        (BrowserSpecActivity.getWebLoader(activity)).release();
    }

    @Override
    public final void onPageStarted(String s) {
        LogUtils.d((new StringBuilder("onImage: ")).append(s).toString());
    }

    @Override
    public final void onError(String s) {
        LogUtils.d((new StringBuilder("onStop: ")).append(s).toString());
        (BrowserSpecActivity.getWebLoader(activity)).release();
    }
}
