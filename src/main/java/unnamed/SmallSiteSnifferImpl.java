/*
 * Entry point for SiteSniffer. Each sniff call creates a fresh SmallSiteSniffer with the
 * application context, so separate sniffs never share flags. The constructor also sets up the
 * sniff config loader with a listener, and the object holds the pending url, title and listener
 * that SmallSiteResultHandler reports.
 */
package unnamed;

import android.content.Context;

import com.baidu.video.VideoApplication;

public final class SmallSiteSnifferImpl implements SiteSniffer {

    String pendingUrl;
    String pendingTitle;
    SnifferResultListener listener;
    DefaultSniffConfig loader;
    private Context context;
    final MessageHandler handler;
    private SniffConfigListener sniffListener;

    public SmallSiteSnifferImpl() {
        this.pendingUrl = "";
        this.pendingTitle = "";
        this.listener = null;
        this.loader = new DefaultSniffConfig();
        this.context = null;
        this.handler = new SmallSiteResultHandler(this);
        this.sniffListener = new SnifferListenerImpl(this);
        this.context = VideoApplication.getInstance();
        this.loader.init(this.sniffListener, this.context);
    }
    
    @Override
    public final void sniff(String url, SmallSiteCallback callback) {
        new SmallSiteSniffer().sniff(url, context, callback);
    }
}
