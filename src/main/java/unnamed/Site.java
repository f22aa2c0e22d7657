/*
 * One playback source of a VideoDetail, read from JSON. VideoDetail matches sites by siteUrl,
 * takes maxEpisode as the current episode, and passes tvid on unless it is blank or "0".
 */
package unnamed;

import org.json.JSONObject;

public final class Site {
    String siteUrl;
    public String siteLogo;
    public String siteName;
    String tvid;
    String maxEpisode;
    final VideoDetail owner;

    public Site(VideoDetail detail, JSONObject json) {
        this.owner = detail;
        this.siteName = json.optString("site_name");
        this.siteUrl = json.optString("site_url");
        this.siteLogo = json.optString("site_logo");
        this.maxEpisode = json.optString("max_episode");
        this.tvid = json.optString("tvid");
    }
}
