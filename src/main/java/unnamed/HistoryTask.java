/*
 * Asks the nearby-videos URL for the videos of one hotspot, named by its poi_id. createRequest
 * builds the GET and parse turns each entry of the reply's "videos" array into a NearbyVideoInfo
 * held in videos. The callback goes to the base class through reportTo.
 */
package unnamed;

import com.baidu.video.model.NearbyHotspotCollection.HotspotInfo;
import com.baidu.video.model.NearbyVideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/** Fetches the videos watched at one hotspot into videos (NearbyVideoInfo). */
public class HistoryTask extends BaseRequest {
    final HotspotInfo hotspot;
    ArrayList videos = new ArrayList();

    public HistoryTask(ResultCallback callback, HotspotInfo hotspot) {
        super(reportTo(callback));
        this.hotspot = hotspot;
    }

    @Override
    public HttpUriRequest createRequest() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("poi_id", String.valueOf(hotspot.mPoiId)));
        return new HttpGet(buildUrl(UrlConstants.NEARBY_VIDEOS_URL, params));
    }

    /** The reply {"videos": [...]} replaces the list. */
    @Override
    protected void parse(String body) throws Exception {
        // Entries go into a fresh list that replaces videos only after the loop, so an entry that
        // throws leaves the previous videos untouched.
        ArrayList list = new ArrayList();
        JSONArray array = json(body).getJSONArray("videos");
        for (int i = 0; i < array.length(); i++) {
            list.add(new NearbyVideoInfo(array.getJSONObject(i)));
        }
        videos = list;
    }
}
