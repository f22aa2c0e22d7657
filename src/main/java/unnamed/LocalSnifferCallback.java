/*
 * Receives page events and sniff results from local sniffing and turns them into messages for
 * LocalSnifferActivity's handler. onStart, which SnifferWebViewClient calls when a page has
 * finished loading, starts the script poll. onResult sends message 3 with the result, which ends
 * sniffing.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.sniffer.LocalSnifferActivity;

public final class LocalSnifferCallback implements LocalSnifferPageListener {

    @Override
    public final void onFinish(String url) {
        LogUtils.debug("LocalSnifferActivity", (new StringBuilder("callback@@onPageStart:")).append(
                url).toString());
    }

    @Override
    public final void onStart(String url) {
        LogUtils.debug("LocalSnifferActivity", (new StringBuilder("callback@@onPageFinished:"))
                .append(url).toString());
        // A pending poll is dropped first so that only one chain of message 1 runs, and then a new
        // poll starts at once.
        if (activity.mHandler.hasMessages(1)) {
            activity.mHandler.removeMessages(1);
        }
        activity.execJS(url, 0);
    }

    @Override
    public final void onResult(String url, String result) {
        LogUtils.debug("LocalSnifferActivity", (new StringBuilder("callback@@onComplete:"))
                .append(url).append("---->").append(result).toString());
        if (activity.mHandler != null) {
            // Messages 2 and 1 are removed so that neither the no-result end nor another poll runs
            // after the result.
            activity.mHandler.removeMessages(2);
            activity.mHandler.removeMessages(1);
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = result;
            activity.mHandler.sendMessage(msg);
        }
    }

    final LocalSnifferActivity activity;

    public LocalSnifferCallback(LocalSnifferActivity localsnifferactivity) {
        activity = localsnifferactivity;
    }
}
