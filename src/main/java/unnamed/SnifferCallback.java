/*
 * Handles the local sniffer's result for one Sniffer run. A result counts only if its URL still
 * equals the owner's sniffUrl, so answers for an earlier page are dropped. onSniffDone fires even
 * when the result is empty.
 */
package unnamed;

final class SnifferCallback implements SnifferResultListener {
    final Sniffer owner;
    private final int sniffType;

    SnifferCallback(Sniffer owner, int sniffType) {
        this.owner = owner;
        this.sniffType = sniffType;
    }

    @Override
    public final void onSniffResult(String url, String result) {
        // ignore results for a url that is no longer being sniffed
        if (url.equals(this.owner.sniffUrl)) {
            if (!StringUtils.isEmpty(result) && this.sniffType == Sniffer.sniffType) {
                owner.setResolutionUrl(result, 2);
            }
            if (this.owner.listener != null) {
                StringUtils3.markEnd();
                SnifferListener snifferListener = this.owner.listener;
                StringUtils.isEmpty(result);
                snifferListener.onSniffDone();
            }
        }
    }
}
