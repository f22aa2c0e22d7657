/*
 * One season of a VideoDetail, read from JSON; VideoDetail.updateSeasonName matches seasonId
 * against the video id to choose seasonName.
 */
package unnamed;

import org.json.JSONObject;

public final class Season {
    int seasonNo;
    public String seasonId;
    public String seasonName;
    final VideoDetail owner;

    public Season(VideoDetail detail, JSONObject json) {
        this.owner = detail;
        this.seasonNo = json.optInt("season_no");
        this.seasonId = json.optString("season_id");
        this.seasonName = json.optString("season_name");
    }
}
