/*
 * Runs LocalSnifferActivity's sniffing steps by message code. 0 starts sniffing, 1 injects the
 * site script for the url in obj, 2 ends with no result, 3 ends with the result in obj and 4
 * finishes the activity. Message 1 waits one second while a script is already running, and
 * otherwise reschedules itself every two seconds.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.sniffer.LocalSnifferActivity;

public final class SnifferHandler extends MessageHandler {
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.startLocalSniffer();
            break;

        case 1:
            String url = (String) msg.obj;
            // While a script runs, the same url is retried in one second instead of being injected
            // now.
            if (activity.mBJsRunning) {
                LogUtils.debug("LocalSnifferActivity", "js is running now, delay 1s");
                activity.execJS(url, 1000);
            } else {
                LogUtils.debug("LocalSnifferActivity", (new StringBuilder("exec js now:"))
                        .append(System.currentTimeMillis()).toString());
                String siteJs = activity.getDefaultSiteJs();
                // When the url, the script or the web view is missing, nothing is injected and no
                // further poll is scheduled.
                if (url != null && siteJs != null
                        && activity.mWebView != null) {
                    // The escaped url replaces $currentUrl$, so characters in it cannot end a
                    // string literal or break the page's script.
                    activity.mWebView
                            .loadUrl((new StringBuilder(
                                    "javascript:")).append(
                                    siteJs.replace("$currentUrl$", escapeJsString(url)))
                                    .toString());
                    // Schedules itself again after two seconds. It repeats until message 1 is
                    // removed, which LocalSnifferCallback.onResult does.
                    activity.execJS(url, 2000);
                }
            }
            break;

        case 2:
            activity.terminateLocalSniffer(null);
            break;

        case 3:
            String result = (String) msg.obj;
            activity.terminateLocalSniffer(result);
            break;

        case 4:
            activity.finish();
            break;
        }
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<'
                    || c == '>' || c == '%' || c == '&' || c == '\u2028'
                    || c == '\u2029' || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    final LocalSnifferActivity activity;

    public SnifferHandler(LocalSnifferActivity localsnifferactivity) {
        super();
        activity = localsnifferactivity;
    }

}
