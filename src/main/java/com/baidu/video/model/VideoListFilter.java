/*
 * Collects the "filter_"-prefixed entries of a JSON object into a concurrent map with the prefix
 * stripped. The map can then be turned back into an ampersand-joined string (toString),
 * URL-encoded name-value pairs, or a parcel holding a count followed by key and value strings. For
 * example, {"filter_area":"cn","title":"x"} yields the single entry area=cn.
 */
package com.baidu.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import unnamed.LogUtils;
import unnamed.UrlUtils;
import unnamed.StringUtils;
import unnamed.VideoListFilterCreator;

public class VideoListFilter implements Parcelable {
    /**
     * Holds only non-empty keys and values from the JSON constructor. Its iteration order is not
     * defined, so the output order of toString and toNameValuePairs is not fixed either.
     */
    private ConcurrentHashMap<String, String> filters;
    private static final String TAG = VideoListFilter.class.getSimpleName();
    public final static Parcelable.Creator CREATOR =
            new VideoListFilterCreator();

    public VideoListFilter() {
        filters = new ConcurrentHashMap<String, String>();
    }

    public VideoListFilter(JSONObject json) {
        filters = new ConcurrentHashMap<String, String>();
        filters.clear();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (StringUtils.isEmpty(key)) {
                    continue;
                }
                // Keys without the prefix are ignored. A bare "filter_" key yields an empty name
                // and is dropped by the check below.
                if (!key.startsWith("filter_")) {
                    continue;
                }
                String filterKey = key.substring("filter_".length());
                String value = json.optString(key);
                LogUtils.log(TAG, "filterKey = " + filterKey);
                LogUtils.log(TAG, "value = " + value);
                if (StringUtils.isEmpty(filterKey)
                        || StringUtils.isEmpty(value)) {
                    continue;
                }
                filters.put(filterKey, value);
            }
        }
    }

    /**
     * Returns the live map rather than a copy, so changes made through it change this filter.
     */
    public static ConcurrentHashMap<String, String> getFilters(VideoListFilter filter) {
        return filter.filters;
    }

    public final String getValue(String name) {
        return filters.get(name);
    }

    @Override
    public String toString() {
        // Joins entries as key=value separated by "&", with nothing between the first entry and
        // the start, for example area=cn&type=1.
        StringBuffer result = new StringBuffer();
        int count = 0;
        Iterator<String> it = filters.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (count != 0) {
                result.append("&");
            }
            result.append(key + "=" + filters.get(key));
            ++count;
        }
        return result.toString();
    }

    public final List toNameValuePairs() {
        String value;
        List pairs = new ArrayList();
        Iterator<String> it = filters.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            value = filters.get(key);
            // Unlike toString, this passes each value through UrlUtils.urlEncode.
            pairs.add(new BasicNameValuePair(key, UrlUtils.urlEncode(value)));
        }
        return pairs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        String key;
        String value;
        out.writeInt(filters.size());
        // The loop's update clause writes the value, so each pass writes the key in the body and
        // then its value. That gives the layout count, key1, value1, key2, value2.
        for (Iterator it = filters.keySet().iterator(); it.hasNext(); out.writeString(value)) {
            key = (String) it.next();
            value = filters.get(key);
            out.writeString(key);
        }
    }
}
