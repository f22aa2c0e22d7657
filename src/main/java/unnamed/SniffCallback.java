/*
 * Forwards a local sniff result to the DownloadSniffer's callback, counting a non-empty data url
 * as success. It then clears the callback.
 */
package unnamed;

final class SniffCallback implements SnifferResultListener {
	
	SniffCallback(DownloadSniffer sniffer) {
        this.sniffer = sniffer;
    }

    @Override
    public final void onSniffResult(String pageUrl, String dataUrl) {
        if (sniffer.callback != null) {
            StringUtils3.markEnd();
            sniffer.callback.onResult(!StringUtils.isEmpty(dataUrl), dataUrl);
        }
        sniffer.callback = null;
    }

	final DownloadSniffer sniffer;
}
