/*
 * Callbacks for one page sniff: its start, each found video url, and its end.
 */
package unnamed;

public interface LocalSnifferPageListener {

    public void onStart(String url);

    public void onResult(String pageUrl, String resultUrl);

    public void onFinish(String webPageUrl);
}
