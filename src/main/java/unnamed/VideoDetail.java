/*
 * Builds the detail model of one video from JSON and keeps an AlbumInfo (playInfo) in step with it
 * for playback. setVideoIdAndType sets the source type first, because parse and setCurrentSite
 * branch on type 1. parse then fills the metadata, the site list and the episode window, and
 * parseEpisodes, parseYears and updateSiteMaxEpisode refine the model from later responses. The
 * begin..end window is worked out from curEpisode in pages of 60, and the current site index
 * decides which URL and tvid the album and its video item carry. reset clears the lists and
 * episode state before reuse.
 */
package unnamed;

import com.baidu.video.VideoApplication;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetail {
    private static final String TAG = VideoDetail.class.getSimpleName();
    /**
     * Playback-side mirror of this detail: setters and parsers copy ids, titles, URLs and
     * comma-joined name lists into it, and parseEpisodes attaches its episode items.
     */
    private AlbumInfo playInfo = new AlbumInfo();
    private String videoId;
    private String title;
    private String imgUrl;
    private String intro;
    private String url;
    private float rating;
    private boolean finished;
    private String duration;
    private String pubTime;
    private String[] directors;
    private String[] actors;
    private String[] types;
    private String[] areas;
    private Season[] seasons;
    private int seasonNum;
    private int sourceType;
    /**
     * Index into sites. -1 means none is chosen yet, and parseSites then picks 0; out-of-range
     * values are stored as they are and make every site getter return an empty string.
     */
    private int currentSite = -1;
    /**
     * Episode count as a decimal string from cur_episode or from a site's max_episode; the page
     * count and the begin..end window are derived from it.
     */
    private String curEpisode = "";
    private String maxEpisode = "";
    /**
     * True when site_type is 2; it renames sites in parseSites and switches type-1 playback to
     * type 6 in parse.
     */
    private boolean bdhdSite = false;
    private String selectedSiteUrl = "";
    private String bdhdUrl;
    private ArrayList sites = new ArrayList();
    private String[] years = null;
    private String selectedYear = "";
    /**
     * Episode window, defaulting to the first 60; see updateEpisodeRange.
     */
    private int begin = 0;
    private int end = 60;
    private long startTime;
    private long endTime;
    /**
     * Number of 60-episode pages from updateEpisodePageCount; it is 1 when curEpisode is empty or
     * not a number.
     */
    private int episodePageCount = 1;
    private String hot;
    /**
     * Appended to the album title in parse, and to per-episode display names for type 3.
     */
    private String seasonName = "";

    public final ArrayList getSites() {
        return this.sites;
    }

    public final AlbumInfo getPlayInfo() {
        return this.playInfo;
    }

    public final void setVideoId(String id) {
        this.videoId = id;
        this.playInfo.videoId = id;
        this.playInfo.id = id;
    }

    public final String getVideoId() {
        return this.videoId;
    }

    public final int getBegin() {
        return this.begin;
    }

    public final int getEnd() {
        return this.end;
    }

    public final void setStartTime(long sTime) {
        this.startTime = sTime;
    }

    public final void setEndTime(long eTime) {
        this.endTime = eTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    // Episodes are grouped in pages of 60.
    private void updateEpisodePageCount() {
        try {
            if (!StringUtils.isEmpty(this.curEpisode)) {
                int current = Integer.parseInt(this.curEpisode);
                // Ceiling division: "125" gives 2 + 1 = 3 pages, "120" gives 2, and "0" gives 0.
                this.episodePageCount = (current / 60) + (current % 60 != 0 ? 1 : 0);
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // An empty or non-numeric curEpisode falls through to a single page.
        this.episodePageCount = 1;
    }

    /**
     * Finished shows start at the first page. Otherwise the window is the last, possibly partial,
     * page ending at curEpisode.
     */
    private void updateEpisodeRange() {
        if (this.finished) {
            this.begin = 0;
            this.end = 60;
            return;
        }
        try {
            if (!StringUtils.isEmpty(this.curEpisode)) {
                int current = Integer.parseInt(this.curEpisode);
                // a moves back one page when current is a positive multiple of 60, so that value
                // closes its own page: 125 gives 120..125, 120 gives 60..120, and 30 gives 0..30.
                int a = (current % 60 != 0 || current / 60 <= 0) ? 0 : 1;
                this.begin = (current / 60 - a) * 60;
                this.end = current;
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // An empty or non-numeric curEpisode keeps the default first page.
        this.begin = 0;
        this.end = 60;
    }

    /**
     * Matches videoId against each seasonId. With seasons present but no match, the old seasonName
     * is kept; without a seasons array it is cleared.
     */
    private void updateSeasonName() {
        if (this.seasons != null) {
            for (int i = 0; i < this.seasons.length; i++) {
                if (this.videoId.equals(this.seasons[i].seasonId)) {
                    this.seasonName = this.seasons[i].seasonName;
                    return;
                }
            }
            return;
        }
        this.seasonName = "";
    }

    /**
     * Returns the page count, not the number of episodes.
     */
    public final int getEpisodeCount() {
        return this.episodePageCount;
    }

    public final void setBegin(int b) {
        // Stored without any bound check, unlike setEnd.
        this.begin = b;
        LogUtils.debug(TAG, "setBegin.begin=" + b);
    }

    public final void setEnd(int e) {
        LogUtils.debug(TAG, "setEnd.end=" + e);
        LogUtils.debug(TAG, "setEnd.curEpisode=" + this.curEpisode);
        try {
            // Clamps to curEpisode: with curEpisode "45", setEnd(60) stores 45. With a non-numeric
            // curEpisode the value is stored unchanged.
            if (e > Integer.valueOf(this.curEpisode).intValue()) {
                this.end = Integer.valueOf(this.curEpisode).intValue();
                return;
            }
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
        this.end = e;
    }

    private boolean hasCurrentSite() {
        LogUtils.debug(TAG, "currentSit=" + this.currentSite);
        // Range check behind every site getter; it is false while currentSite is -1 or beyond the
        // list.
        return this.sites != null && this.currentSite < this.sites.size() && this.currentSite >= 0;
    }

    public final String getCurrentSiteLogo() {
        String sLogo = "";
        if (hasCurrentSite()) {
            LogUtils.info(TAG, "getCurrentSiteLogo=" + ((Site) this.sites.get(this.currentSite)).siteLogo);
            sLogo = ((Site) this.sites.get(this.currentSite)).siteLogo;
        }
        return sLogo;
    }

    public final String getCurrentSiteUrl() {
        return hasCurrentSite() ? ((Site) this.sites.get(this.currentSite)).siteUrl : "";
    }

    public final String getSiteUrl() {
        // Same result as getCurrentSiteUrl.
        return hasCurrentSite() ? ((Site) this.sites.get(this.currentSite)).siteUrl : "";
    }

    public final void setCurrentSite(int sit) {
        // The index is stored unchecked; an out-of-range value makes all the URL fields below
        // empty strings.
        this.currentSite = sit;
        this.playInfo.url = getCurrentSiteUrl();
        this.playInfo.site = getCurrentSiteUrl();
        this.selectedSiteUrl = getCurrentSiteUrl();
        // Only type-1 sources also push the URL and tvid into the album's video item, so the type
        // must be set before this runs.
        if (1 == this.sourceType) {
            this.playInfo.videoItem.url = getCurrentSiteUrl();
            this.playInfo.siteUrl = getCurrentSiteUrl();
            String tvid = hasCurrentSite() ? ((Site) this.sites.get(this.currentSite)).tvid : "";
            // A blank tvid or "0" is treated as absent and stored as null.
            if (tvid.trim().length() != 0 && !"0".equals(tvid)) {
                this.playInfo.videoItem.setTvid(tvid);
            } else {
                this.playInfo.videoItem.setTvid((String) null);
            }
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getIntro() {
        return this.intro;
    }

    public final float getRating() {
        return this.rating;
    }

    public final String getPubTime() {
        return this.pubTime;
    }

    public final boolean isFinish() {
        return this.finished;
    }

    public final Season[] getSeasons() {
        return this.seasons;
    }

    public final void setVideoIdAndType(String id, int type) {
        // Call before parse: the type-1 branches in parse and setCurrentSite read sourceType,
        // which otherwise stays 0.
        this.videoId = id;
        this.sourceType = type;
        this.playInfo.sourceType = type;
        // String.valueOf turns a null id into the text "null" here, while videoId itself stays
        // null.
        this.playInfo.videoId = new StringBuilder(String.valueOf(id)).toString();
        this.playInfo.id = this.playInfo.videoId;
    }

    public final void parse(JSONObject json) {
        // Missing keys read as empty strings or 0. videoId is overwritten from "id", but
        // playInfo's ids keep what the setters gave them.
        this.videoId = json.optString("id");
        this.title = json.optString("title");
        this.imgUrl = json.optString("img_url");
        this.url = json.optString("url");
        this.intro = json.optString("intro");
        // A missing or non-numeric rating becomes 0.
        this.rating = (float) json.optDouble("rating", 0.0d);
        this.finished = json.optInt("is_finish") == 1;
        this.duration = json.optString("duration");
        this.pubTime = json.optString("pubtime");
        this.hot = json.optString("hot");
        this.seasonNum = json.optInt("season_num");
        this.curEpisode = json.optString("cur_episode");
        this.maxEpisode = json.optString("max_episode");
        this.bdhdSite = json.optInt("site_type") == 2;
        this.bdhdUrl = json.optString("bdhd");
        if (this.bdhdSite) {
            LogUtils.debug(TAG, "---------> title=" + this.title);
            LogUtils.debug(TAG, "---------> bdhdUrl=" + this.bdhdUrl);
        }
        LogUtils.debug(TAG, "isFinish=" + this.finished);
        int i;
        JSONArray array;
        // Each list below is copied only when present as a JSON array; otherwise the previous
        // array stays. Actors, directors and types are also comma-joined into playInfo, but areas
        // are not.
        if (json.has("actor")) {
            array = json.optJSONArray("actor");
            i = 0;
            if (array != null) {
                this.actors = new String[array.length()];
                while (i < array.length()) {
                    this.actors[i] = array.optString(i);
                    i++;
                }
                this.playInfo.actors = join(this.actors, ",");
            }
        }
        if (json.has("area")) {
            array = json.optJSONArray("area");
            i = 0;
            if (array != null) {
                this.areas = new String[array.length()];
                while (i < array.length()) {
                    this.areas[i] = array.optString(i);
                    i++;
                }
            }
        }
        if (json.has("director")) {
            array = json.optJSONArray("director");
            i = 0;
            if (array != null) {
                this.directors = new String[array.length()];
                while (i < array.length()) {
                    this.directors[i] = array.optString(i);
                    i++;
                }
                this.playInfo.directors = join(this.directors, ",");
            }
        }
        if (json.has("type")) {
            array = json.optJSONArray("type");
            i = 0;
            if (array != null) {
                this.types = new String[array.length()];
                while (i < array.length()) {
                    this.types[i] = array.optString(i);
                    i++;
                }
                this.playInfo.types = join(this.types, ",");
            }
        }
        if (json.has("seasons")) {
            array = json.optJSONArray("seasons");
            i = 0;
            if (array != null) {
                this.seasons = new Season[array.length()];
                while (i < array.length()) {
                    // Each Season keeps a back reference to this detail.
                    this.seasons[i] = new Season(this, array.optJSONObject(i));
                    i++;
                }
            }
        }
        // Order matters: sites come first so setCurrentSite has a list, then the episode values,
        // and seasonName is set before the title below is built from it.
        parseSites(json);
        updateEpisodePageCount();
        updateEpisodeRange();
        updateSeasonName();
        this.playInfo.imgUrl = this.imgUrl;
        // The album title is the video title followed by the matched season name.
        this.playInfo.title = new StringBuilder(String.valueOf(this.title)).append(this.seasonName).toString();
        this.playInfo.curEpisode = this.curEpisode;
        this.playInfo.isFinish = this.finished;
        this.playInfo.rating = this.rating;
        // Type-1 sources play through a single video item filled here; a bdhd site switches both
        // item and album to type 6, with episode "1".
        if (this.sourceType == 1) {
            VideoItem videoItem = this.playInfo.videoItem;
            videoItem.videoId = this.videoId;
            videoItem.url = getSiteUrl();
            videoItem.name = this.title;
            videoItem.type = 1;
            videoItem.album = null;
            if (this.bdhdSite) {
                videoItem.type = 6;
                this.playInfo.sourceType = 6;
                videoItem.bdhdUrl = this.bdhdUrl;
                videoItem.episode = "1";
            }
            this.playInfo.siteUrl = getSiteUrl();
        }
    }

    public final String getDirectorsText() {
        // Display texts put two spaces between names, unlike the comma-joined copies in playInfo.
        return join(this.directors, "  ");
    }

    public final String getActorsText() {
        return join(this.actors, "  ");
    }

    public final String getTypesText() {
        return join(this.types, "  ");
    }

    private static String join(String[] array, String str) {
        // Null or empty input yields an empty string.
        if (array == null || array.length == 0) {
            return "";
        }
        // Appends the separator after every element, then cuts off the last one: {"a","b"} with
        // "," becomes "a,b".
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            buf.append(array[i]);
            buf.append(str);
        }
        return buf.subSequence(0, buf.length() - str.length()).toString();
    }

    public final int getSiteType() {
        return this.sourceType;
    }

    public final String getCurEpisode() {
        return this.curEpisode;
    }

    public final String getMaxEpisode() {
        return this.maxEpisode;
    }

    public final boolean isBdhdSite() {
        return this.bdhdSite;
    }

    public final String getBdhdUrl() {
        return this.bdhdUrl;
    }

    public final void setSelectedYear(String year) {
        // null is stored as an empty string, so the isEmpty check in parseYears treats it as
        // unset.
        this.selectedYear = year == null ? "" : year;
        this.playInfo.selectedYear = this.selectedYear;
    }

    public final String getSelectedYear() {
        return this.selectedYear;
    }

    public final String[] getYears() {
        return this.years;
    }

    public final String getSelectedSite() {
        return this.selectedSiteUrl;
    }

    public final void setSelectedSiteUrl(String url) {
        // null leaves the current selection in place.
        if (url != null) {
            this.selectedSiteUrl = url;
        }
    }

    public final void parseEpisodes(JSONObject json) throws JSONException {
        JSONArray vList = json.optJSONArray("videos");
        // A missing or empty list is reported as a JSONException, and playInfo's videos are then
        // left untouched.
        if (vList == null || vList.length() == 0) {
            throw new JSONException("list is null !");
        }
        List list = new ArrayList();
        int i = 0;
        while (i < vList.length()) {
            // Entries are read in order for type 3 or finished shows, and otherwise backwards:
            // with 3 entries the reads are 2, 1, 0.
            JSONObject jsonObject = vList.getJSONObject(this.sourceType == 3 ? i : this.finished ? i : (vList.length() - 1) - i);
            VideoItem videoItem = VideoItemFactory.create(false).getDetail();
            videoItem.episode = jsonObject.optString("episode");
            String url = jsonObject.optString("url");
            videoItem.imgUrl = jsonObject.optString("img_url");
            videoItem.url = StringUtils.normalize(url);
            String tvid = jsonObject.optString("tvid");
            // As in setCurrentSite, an empty or "0" tvid is stored as null.
            if (tvid.length() == 0 || "0".equals(tvid)) {
                videoItem.setTvid((String) null);
            } else {
                videoItem.setTvid(tvid);
            }
            // The name is the album title plus the episode string.
            videoItem.name = new StringBuilder(String.valueOf(this.playInfo.title)).append(videoItem.episode).toString();
            // This reads playInfo.sourceType, which parse may have changed to 6 for bdhd sites.
            if (this.playInfo.sourceType == 3) {
                videoItem.displayName = new StringBuilder(String.valueOf(jsonObject.optString("title"))).append(this.seasonName).toString();
            } else {
                videoItem.displayName = videoItem.episode;
            }
            boolean played = jsonObject.optInt("is_play") == 1;
            videoItem.isPlay = played;
            // Links each item back to the album and gives it the album's type and id.
            videoItem.album = this.playInfo;
            videoItem.type = this.playInfo.sourceType;
            videoItem.videoId = this.playInfo.videoId;
            list.add(videoItem);
            i++;
        }
        // Hands the finished list to the album.
        this.playInfo.setVideos(list);
    }

    public final void parseSites(JSONObject json) {
        JSONArray array;
        // Only a response with a sites key touches the list or the current site.
        if (json.has("sites")) {
            array = json.optJSONArray("sites");
            if (array != null) {
                // Cleared only when a real array arrived, so a non-array sites value keeps the old
                // list.
                this.sites.clear();
                // For bdhd sites, each name becomes the yingyin_site string plus a 1-based
                // counter.
                int j = 1;
                for (int i = 0; i < array.length(); i++) {
                    Site site = new Site(this, array.optJSONObject(i));
                    if (this.bdhdSite) {
                        site.siteName = new StringBuilder(String.valueOf(VideoApplication.getInstance().getResources().getString(R.string.yingyin_site))).append(j).toString();
                        j++;
                    }
                    this.sites.add(site);
                }
            }
            // Keeps a previously chosen index across reloads and otherwise selects the first site;
            // either way the album URLs are refreshed.
            setCurrentSite(this.currentSite != -1 ? this.currentSite : 0);
        }
    }

    public final void updateSiteMaxEpisode(JSONObject json) {
        LogUtils.debug(TAG, "cursiteUrl=" + getCurrentSiteUrl());
        if (json.has("sites")) {
            JSONArray array = json.optJSONArray("sites");
            String str = null;
            if (array != null) {
                int j = 0;
                while (j < array.length()) {
                    Site site = new Site(this, array.optJSONObject(j));
                    LogUtils.debug(TAG, "site.url=" + site.siteUrl);
                    // The response's sites are matched to the current one by URL, and only the
                    // first match's max_episode is used.
                    if (site.siteUrl.equals(getCurrentSiteUrl())) {
                        str = site.maxEpisode;
                        LogUtils.debug(TAG, "site=" + getCurrentSiteUrl() + ", max=" + str);
                        break;
                    }
                    j++;
                }
            }
            // Nothing changes when no site matched or its max_episode is empty. Otherwise
            // curEpisode takes that value, and the page count and window are recomputed.
            if (!StringUtils.isEmpty(str)) {
                this.curEpisode = str;
                updateEpisodePageCount();
                updateEpisodeRange();
            }
        }
    }

    public final void parseYears(JSONObject json) {
        // Years are read only for type-3 sources.
        if (this.sourceType == 3 && json.has("years")) {
            JSONArray array = json.optJSONArray("years");
            if (array != null) {
                this.years = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    this.years[i] = array.optString(i);
                }
                // The first year becomes the selection only when none is chosen yet, so an earlier
                // choice survives.
                if (this.years.length > 0 && StringUtils.isEmpty(this.selectedYear)) {
                    setSelectedYear(this.years[0]);
                }
            }
        }
    }

    public final void reset() {
        // Clears the album's episode list too, since it lives in playInfo.
        this.playInfo.videos.clear();
        this.sites.clear();
        this.directors = null;
        this.types = null;
        this.actors = null;
        this.areas = null;
        this.begin = 0;
        this.end = 60;
        // With "0" here, setEnd clamps any positive end to 0 until new episode data arrives.
        // currentSite is untouched, so the next parseSites reselects the same index.
        this.curEpisode = "0";
        this.maxEpisode = "0";
    }
}
