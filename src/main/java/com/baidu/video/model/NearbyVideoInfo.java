package com.baidu.video.model;

import org.json.JSONObject;

/** A video watched at a hotspot: its name, length, when it was watched, its bdhd link and pages. */
public class NearbyVideoInfo {
    private String id;
    private String name;
    private int duration;
    private String updateTime;
    private String bdhdUrl;
    private String videoUrl;
    private String siteUrl;

    /** One entry of the hotspot's video list. */
    public NearbyVideoInfo(JSONObject o) {
        id = o.optString("id");
        name = o.optString("name");
        duration = o.optInt("duration");
        updateTime = o.optString("update_time");
        bdhdUrl = o.optString("bdhd_url");
        videoUrl = o.optString("video_url");
        siteUrl = o.optString("site_url");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Seconds; 0 when unknown. */
    public int getDuration() {
        return duration;
    }

    /** When it was watched there, as yyyy-M-d+HH:mm:ss. */
    public String getUpdateTime() {
        return updateTime;
    }

    /** The playable link. */
    public String getBdhdUrl() {
        return bdhdUrl;
    }

    /** The page the video was found on. */
    public String getVideoUrl() {
        return videoUrl;
    }

    /** The host of that page. */
    public String getSiteUrl() {
        return siteUrl;
    }
}
