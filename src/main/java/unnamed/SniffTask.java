package unnamed;

public final class SniffTask implements Runnable {

    @Override
    public final void run() {
        // When isSelected() is true, a cloud-transferred URL is tried first. Otherwise the task's
        // page (its key: the link, or the page while none is known) is sniffed directly.
        if (sniffer.playerController.isSelected()) {
            DownloadSniffer snifferObj = sniffer;
            String name = task.name;
            String source = task.source;
            String url = task.getKey();
            DownloadTask downloadTask = task;
            String extra = task.extra;
            VideoItem videoItem = new VideoItem(name, source, url, extra);
            String cloudTransferredUrl = CloudUrlResolver.getCloudTransferredUrl(videoItem);
            if (!StringUtils.isEmpty(cloudTransferredUrl)) {
                if (snifferObj.callback != null) {
                    snifferObj.callback.onResult(true, cloudTransferredUrl);
                }
                // Cleared so a later sniff result is not delivered as well.
                snifferObj.callback = null;
            } else {
                snifferObj.sniff(videoItem.url);
            }
        } else {
            sniffer.sniff(task.getKey());
        }
    }
    
    final DownloadSniffer sniffer;
    private final DownloadTask task;

    public SniffTask(DownloadSniffer sniffer2, DownloadTask downloadtask) {
        super();
        sniffer = sniffer2;
        task = downloadtask;        
    }
}
