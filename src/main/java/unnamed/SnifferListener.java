package unnamed;

/**
 * Callbacks through which a Sniffer reports that it is done, or passes a URL.
 */
public interface SnifferListener {
    void onSniffDone();

    void onSniffUrl(String str);
}
