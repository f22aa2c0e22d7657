/*
 * Receives a page url and the SmallSiteUrl found for it.
 */
package unnamed;

import com.baidu.video.sniffer.SmallSiteUrl;

public interface SmallSiteCallback {

	public void onSmallSiteResult(String webPageUrl, SmallSiteUrl dataResult);
}
