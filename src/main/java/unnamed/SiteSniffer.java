/*
 * Contract for sniffing a page url and answering through a SmallSiteCallback.
 */
package unnamed;

public interface SiteSniffer {
	
	public void sniff(String url, SmallSiteCallback callback);
	
}
