package com.baidu.video.model;

import com.baidu.location.BDLocation;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hotspots (places where people near the user watched videos) found around a location within
 * a search radius, and the state of the search that fills them.
 */
public class NearbyHotspotCollection {
    /** True from the start of a search until its result has been handled. */
    public boolean isLoading = false;
    /** True while the hotspot request is queued or running. */
    public volatile boolean requesting = false;
    public NetRequestCommand command = NetRequestCommand.LOAD;
    /** Metres around the location; -1 asks for the whole city of the location. */
    public int searchRadius = 5000;
    /** The HotspotInfo of the last reply, nearest first; each reply replaces the list. */
    public volatile ArrayList hotspotList = new ArrayList();
    /** The point searched around. */
    public BDLocation location;

    /** Takes the server's reply: {"hotspots": [{"poi_id", "address", "latitude", "longitude", "video_num"}]}. */
    public void parseHotspots(JSONObject reply) throws JSONException {
        ArrayList list = new ArrayList();
        JSONArray hotspots = reply.getJSONArray("hotspots");
        for (int i = 0; i < hotspots.length(); i++) {
            JSONObject o = hotspots.getJSONObject(i);
            HotspotInfo info = new HotspotInfo();
            info.mPoiId = o.getInt("poi_id");
            info.mAddress = o.optString("address");
            info.mLatitude = o.getDouble("latitude");
            info.mLongitude = o.getDouble("longitude");
            info.mVideoNumber = o.optLong("video_num");
            list.add(info);
        }
        hotspotList = list;
    }

    /** One hotspot: a place and the number of videos watched there. */
    public static class HotspotInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public int mPoiId;
        public String mAddress;
        public double mLatitude;
        public double mLongitude;
        public long mVideoNumber;
        /** Set once the user has opened the hotspot. */
        public boolean mIsWatched;
    }
}
