/*
 * Receives a referer and a sniff result; LocalSnifferImpl passes an empty string when nothing was
 * found.
 */
package unnamed;

public interface SnifferResultListener {

	public void onSniffResult(String referer, String result);
}
